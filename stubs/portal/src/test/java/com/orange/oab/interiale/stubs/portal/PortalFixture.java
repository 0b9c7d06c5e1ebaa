package com.orange.oab.interiale.stubs.portal;

import static org.junit.Assert.assertTrue;

import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.registry.RegistryUtil;
import com.orange.oab.interiale.stubs.si.SiStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cxf.endpoint.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockRenderRequest;

/**
 * Starts, once per test class, the SI stand-in on a free local port and the portal stand-in
 * against it (every component active), with the mails going to a fresh outbox.
 */
public abstract class PortalFixture {

	@ClassRule
	public static final TemporaryFolder FOLDER = new TemporaryFolder();

	static Server si;

	static PortalStandIn portal;

	private static File outbox;

	@BeforeClass
	public static void start() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		si = SiStandIn.demarrer(port);
		outbox = FOLDER.newFolder("outbox");
		portal = new PortalStandIn();
		portal.start("http://localhost:" + port, outbox);
		assertTrue(portal.components(), portal.allActive());
	}

	@AfterClass
	public static void stop() {
		portal.stop();
		si.destroy();
	}

	static Map<String, String> params(String... namesAndValues) {
		Map<String, String> params = new HashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	static PortalStandIn.Result render(String screenName, String portletName, String... params) throws Exception {
		portal.signIn(screenName);
		return portal.render(portletName, params(params));
	}

	/** The component registered under this type, as the runtime hands it to other modules. */
	static <T> T service(Class<T> type) {
		return RegistryUtil.getRegistry().getService(type);
	}

	/** The mails sent since the last call, oldest first. */
	static List<String> mails() throws Exception {
		File[] files = outbox.listFiles();
		Arrays.sort(files);
		List<String> mails = new ArrayList<>();
		for (File file : files) {
			mails.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			Files.delete(file.toPath());
		}
		return mails;
	}

	/** The session errors the portlet's next render shows (kept in the visitor's portal session). */
	static Set<String> sessionErrors(String portletName) throws Exception {
		MockPortletRequest request = new MockRenderRequest();
		portal.prepare(request, portletName, Collections.emptyMap());
		return SessionErrors.keySet(request);
	}
}
