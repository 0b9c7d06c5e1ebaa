/*
 * Stand-in for the Liferay portal's start: starts the portal stand-in and prints its components.
 */
package com.orange.oab.interiale.stubs.portal;

import java.io.File;

/**
 * Starts the portal stand-in against the SI stand-in's URL (which prints the component list).
 * Arguments: the SI URL (e.g. http://localhost:8089), then optionally the mail outbox folder.
 * On JDK 17 it needs the JVM options of the pom's jdk.opens property (CXF 3.1 and portal-kernel
 * reach into java.lang, java.lang.reflect and java.net by reflection).
 */
public class Main {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: Main <si-url> [outbox-dir]");
			System.exit(2);
		}
		PortalStandIn portal = new PortalStandIn();
		portal.start(args[0], new File(args.length > 1 ? args[1] : "target/outbox"));
		boolean allActive = portal.allActive();
		portal.stop();
		OsgiHost.shutdown();
		System.exit(allActive ? 0 : 1);
	}
}
