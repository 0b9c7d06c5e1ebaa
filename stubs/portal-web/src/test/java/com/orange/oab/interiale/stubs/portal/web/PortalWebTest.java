package com.orange.oab.interiale.stubs.portal.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orange.oab.interiale.stubs.si.SiStandIn;

import java.io.File;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;

/**
 * Each portlet's page, as a signed-in member opens it: the view JSP compiles and shows the
 * member's data.
 */
public class PortalWebTest {

	@Test
	public void everyPageShowsTheMemberData() throws Exception {
		int siPort = freePort();
		int webPort = freePort();
		SiStandIn.demarrer(siPort);
		PortalWeb.start(String.valueOf(webPort), "http://localhost:" + siPort, new File("target/outbox"));
		CookieHandler.setDefault(new CookieManager());
		String base = "http://localhost:" + webPort;

		assertEquals(302, post(base + "/signin", "screenName=1000001"));

		Map<String, String> pages = new LinkedHashMap<>();
		pages.put("AlerteHomePage", "Bonjour Jean DUPONT");
		pages.put("MesContrats", "CTR-1000001-S");
		pages.put("MesContratsTelechargerDocuments", "telecharger-cartetp");
		pages.put("DeclarerLitigeEnLigne", "jean.dupont@example.org");
		pages.put("PoserQuestionJuridiqueEnLigne", "jean.dupont@example.org");
		pages.put("NousEcrire", "Lucas");
		pages.put("HistoriqueHomePage", "ECH-");
		pages.put("HistoriqueMainPage", "ECH-");
		for (Map.Entry<String, String> page : pages.entrySet()) {
			String body = get(base + "/portlet/" + page.getKey());
			assertTrue(page.getKey() + ": " + body, body.contains(page.getValue()));
		}

		// A Gras Savoye resiliation is stored as HTML: its history entry shows the line breaks, not the tags.
		assertEquals(302, post(base + "/signin", "screenName=1000002"));
		assertEquals(200, post(base + "/resource/NousEcrire?p_p_resource_id=/effectuer-demande",
				"_NousEcrire_demande=RESILIATION&_NousEcrire_objet=Resiliation&_NousEcrire_resiliationdate=28/02/2027&_NousEcrire_motifresiliaton=RIA"));
		String body = get(base + "/portlet/HistoriqueMainPage");
		assertTrue(body, body.contains("garanties.  <br/>Date de résiliation souhaitée : 28/02/2027.  <br/>") && !body.contains("&lt;br/&gt;"));
	}

	/** Posts the form fields, as a browser does, and answers the status (a redirect is not followed). */
	private static int post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return connection.getResponseCode();
	}

	/** The page's body, once its status is seen to be 200. */
	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
