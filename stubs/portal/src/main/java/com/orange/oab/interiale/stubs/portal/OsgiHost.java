/*
 * Stand-in for the Liferay host's OSGi container, as far as journal-api's service lookups need it.
 */
package com.orange.oab.interiale.stubs.portal;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;

/**
 * Stands in for the OSGi container of the Liferay host, for the library classes that look their
 * services up through FrameworkUtil.getBundle (journal-api's *ServiceUtil): an embedded Felix
 * framework whose system bundle is handed to every class as its bundle. It lives as long as the JVM.
 */
public class OsgiHost implements FrameworkUtilHelper {

	private static volatile Framework framework;

	/** The framework's context, the framework started at the first call (library classes keep their trackers). */
	static synchronized BundleContext context() throws Exception {
		if (framework != null) {
			return framework.getBundleContext();
		}
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, new File(System.getProperty("java.io.tmpdir"), "portal-stand-in-osgi").getPath());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Framework f = new FrameworkFactory().newFramework(config);
		f.start();
		framework = f;
		return f.getBundleContext();
	}

	/** Stops the framework, whose threads would keep the JVM alive: once, at exit. */
	static synchronized void shutdown() throws Exception {
		Framework f = framework;
		if (f != null) {
			f.stop();
			f.waitForStop(10000);
			framework = null;
		}
	}

	@Override
	public Optional<Bundle> getBundle(Class<?> classFromBundle) {
		return Optional.ofNullable(framework);
	}
}
