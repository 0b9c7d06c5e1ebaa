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

		HttpURLConnection signIn = (HttpURLConnection) new URL(base + "/signin").openConnection();
		signIn.setInstanceFollowRedirects(false);
		signIn.setDoOutput(true);
		signIn.getOutputStream().write("screenName=1000001".getBytes(StandardCharsets.UTF_8));
		assertEquals(302, signIn.getResponseCode());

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
			HttpURLConnection connection = (HttpURLConnection) new URL(base + "/portlet/" + page.getKey()).openConnection();
			assertEquals(page.getKey(), 200, connection.getResponseCode());
			try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
				String body = scanner.useDelimiter("\\A").next();
				assertTrue(page.getKey() + ": " + body, body.contains(page.getValue()));
			}
		}

		// A Gras Savoye resiliation is stored as HTML: its history entry shows the line breaks, not the tags.
		post(base + "/signin", "screenName=1000002");
		post(base + "/resource/NousEcrire?p_p_resource_id=/effectuer-demande",
				"_NousEcrire_demande=RESILIATION&_NousEcrire_objet=Resiliation&_NousEcrire_resiliationdate=28/02/2027&_NousEcrire_motifresiliaton=RIA");
		try (InputStream in = new URL(base + "/portlet/HistoriqueMainPage").openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			String body = scanner.useDelimiter("\\A").next();
			assertTrue(body, body.contains("garanties.  <br/>Date de résiliation souhaitée : 28/02/2027.  <br/>") && !body.contains("&lt;br/&gt;"));
		}
	}

	private static void post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		assertTrue(url, connection.getResponseCode() < 400);
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
