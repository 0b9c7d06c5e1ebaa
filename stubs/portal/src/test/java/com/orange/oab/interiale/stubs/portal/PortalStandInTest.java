package com.orange.oab.interiale.stubs.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orange.oab.interiale.stubs.si.SiStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;

import org.apache.cxf.endpoint.Server;
import org.junit.Test;

/**
 * Smoke test of the entry: every component activates against the SI stand-in, a member signs in,
 * and a render and a resource command run through MVCPortlet.
 */
public class PortalStandInTest {

	@Test
	public void signsInRendersAndServesAResource() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Server si = SiStandIn.demarrer(port);
		PortalStandIn portal = new PortalStandIn();
		try {
			portal.start("http://localhost:" + port, new File("target/outbox"));
			assertTrue(portal.components(), portal.allActive());
			portal.signIn("1000001");

			PortalStandIn.Result view = portal.render("AlerteHomePage", Collections.emptyMap());
			assertEquals("/alert-home-page.jsp", view.view);
			assertTrue(String.valueOf(view.attributes.get("homeAlert")).contains("Bonjour Jean DUPONT"));

			PortalStandIn.Result choice = portal.serveResource("AlerteHomePage", "/enregistrer-choix-alerte", Collections.emptyMap(), null);
			assertEquals("{\"success\":true}", choice.text());
			assertEquals("true", portal.render("AlerteHomePage", Collections.emptyMap()).attributes.get("hasAlreadyHiddenAlert"));
		} finally {
			portal.stop();
			si.destroy();
		}
	}
}
