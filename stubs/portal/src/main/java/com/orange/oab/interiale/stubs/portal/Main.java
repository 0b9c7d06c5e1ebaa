package com.orange.oab.interiale.stubs.portal;

import java.io.File;

/**
 * Starts the portal stand-in against the SI stand-in's URL and prints the component list.
 * Arguments: the SI URL (e.g. http://localhost:8089), then optionally the mail outbox folder.
 * On JDK 17, CXF 3.1 needs the JVM option --add-opens java.base/java.net=ALL-UNNAMED.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: Main <si-url> [outbox-dir]");
			System.exit(2);
		}
		PortalStandIn portal = new PortalStandIn();
		portal.start(args[0], new File(args.length > 1 ? args[1] : "target/outbox"));
		System.out.println(portal.components());
		boolean allActive = portal.allActive();
		portal.stop();
		OsgiHost.shutdown();
		System.exit(allActive ? 0 : 1);
	}
}
