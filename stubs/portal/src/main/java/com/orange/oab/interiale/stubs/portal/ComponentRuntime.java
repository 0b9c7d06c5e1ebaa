/*
 * Stand-in for the Liferay host's OSGi Declarative Services runtime, which cannot be had here.
 */
package com.orange.oab.interiale.stubs.portal;

import com.liferay.registry.Registry;
import com.liferay.registry.RegistryUtil;
import com.liferay.registry.ServiceReference;
import com.liferay.registry.ServiceRegistration;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the OSGi Declarative Services runtime of the Liferay host: reads the component
 * descriptors that bnd wrote into each module (listed by the MANIFEST's Service-Component header),
 * creates each component, fills its @Reference fields from the services registered in Liferay's
 * RegistryUtil, calls its activate method with its properties plus the configuration of its
 * configuration-pid, and registers the services it provides with their properties, in dependency
 * order.
 */
public class ComponentRuntime {

	/** One component descriptor and, once activated, its instance. */
	static class Component {
		String name;
		String className;
		String activate;
		String configurationPid;
		boolean configurationRequired;
		final List<String> provides = new ArrayList<>();
		final Map<String, Object> properties = new LinkedHashMap<>();
		final List<Element> references = new ArrayList<>();
		Object instance;
		final List<String> unbound = new ArrayList<>();
		Throwable failure;
	}

	private final List<Component> components = new ArrayList<>();
	private final List<ServiceRegistration<?>> registrations = new ArrayList<>();
	private final Properties configuration;

	public ComponentRuntime(Properties configuration) {
		this.configuration = configuration;
	}

	/** Reads every descriptor on the class path, then activates all that can be. */
	public void start() throws Exception {
		Enumeration<URL> manifests = getClass().getClassLoader().getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			URL url = manifests.nextElement();
			String header;
			try (InputStream in = url.openStream()) {
				header = new Manifest(in).getMainAttributes().getValue("Service-Component");
			}
			if (header == null) {
				continue;
			}
			for (String path : header.split(",")) {
				String base = url.toString().substring(0, url.toString().length() - "META-INF/MANIFEST.MF".length());
				try (InputStream in = new URL(base + path.trim()).openStream()) {
					read(in);
				}
			}
		}
		// Every satisfied component is created and activated at once, pass after pass, until a
		// pass changes nothing; unlike the DS runtime, a service-providing component is never left
		// delayed until first use.
		boolean progress = true;
		while (progress) {
			progress = false;
			for (Component c : components) {
				if (c.instance == null && c.failure == null && satisfied(c)) {
					try {
						activate(c);
					} catch (Exception e) {
						// as the host does: the component stays inactive, its failure reported
						c.instance = null;
						c.failure = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
					}
					progress = true;
				}
			}
		}
		// dynamic references see the services registered after their component was activated
		for (Component c : components) {
			if (c.instance != null) {
				for (Element ref : c.references) {
					if ("dynamic".equals(ref.getAttribute("policy"))) {
						// These bindings happen once, after all activation; unlike the DS runtime,
						// a later registration or unregistration never rebinds them.
						bind(c, ref);
					}
				}
			} else if (c.failure == null) {
				satisfied(c);
			}
		}
	}

	private void read(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
		Component c = new Component();
		c.name = root.getAttribute("name");
		c.activate = root.hasAttribute("activate") ? root.getAttribute("activate") : "activate";
		c.configurationPid = root.hasAttribute("configuration-pid") ? root.getAttribute("configuration-pid") : c.name;
		c.configurationRequired = "require".equals(root.getAttribute("configuration-policy"));
		c.className = ((Element) root.getElementsByTagName("implementation").item(0)).getAttribute("class");
		NodeList list = root.getElementsByTagName("provide");
		for (int i = 0; i < list.getLength(); i++) {
			c.provides.add(((Element) list.item(i)).getAttribute("interface"));
		}
		list = root.getElementsByTagName("property");
		for (int i = 0; i < list.getLength(); i++) {
			Element p = (Element) list.item(i);
			String type = p.hasAttribute("type") ? p.getAttribute("type") : "String";
			if (p.hasAttribute("value")) {
				c.properties.put(p.getAttribute("name"), value(type, p.getAttribute("value")));
			} else {
				List<Object> values = new ArrayList<>();
				for (String line : p.getTextContent().split("\n")) {
					if (!line.trim().isEmpty()) {
						values.add(value(type, line.trim()));
					}
				}
				Object array = java.lang.reflect.Array.newInstance(values.isEmpty() ? String.class : values.get(0).getClass(), values.size());
				for (int j = 0; j < values.size(); j++) {
					java.lang.reflect.Array.set(array, j, values.get(j));
				}
				c.properties.put(p.getAttribute("name"), array);
			}
		}
		list = root.getElementsByTagName("reference");
		for (int i = 0; i < list.getLength(); i++) {
			c.references.add((Element) list.item(i));
		}
		components.add(c);
	}

	private static Object value(String type, String v) {
		switch (type) {
			case "Long": return Long.valueOf(v);
			case "Integer": return Integer.valueOf(v);
			case "Boolean": return Boolean.valueOf(v);
			case "Double": return Double.valueOf(v);
			// Float, Short, Byte and Character values, which DS converts, stay Strings here.
			default: return v;
		}
	}

	private boolean satisfied(Component c) throws Exception {
		c.unbound.clear();
		if (c.configurationRequired && configurationOf(c).isEmpty()) {
			c.unbound.add("(configuration " + c.configurationPid + ")");
		}
		for (Element ref : c.references) {
			if (cardinality(ref).startsWith("1") && lookup(ref).length == 0) {
				c.unbound.add(ref.getAttribute("name") + " (" + ref.getAttribute("interface") + ")");
			}
		}
		return c.unbound.isEmpty();
	}

	private static String cardinality(Element ref) {
		return ref.hasAttribute("cardinality") ? ref.getAttribute("cardinality") : "1..1";
	}

	private static ServiceReference<?>[] lookup(Element ref) throws Exception {
		String filter = "(objectClass=" + ref.getAttribute("interface") + ")";
		if (ref.hasAttribute("target")) {
			filter = "(&" + filter + ref.getAttribute("target") + ")";
		}
		ServiceReference<?>[] found = RegistryUtil.getRegistry().getServiceReferences(ref.getAttribute("interface"), filter);
		if (found == null) {
			return new ServiceReference<?>[0];
		}
		// highest service.ranking first, as the host hands them
		Arrays.sort(found, (a, b) -> b.compareTo(a));
		return found;
	}

	private Map<String, Object> configurationOf(Component c) {
		Map<String, Object> config = new HashMap<>();
		String prefix = c.configurationPid + ".";
		for (String key : configuration.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				// Values come from the constructor's Properties under keys prefixed by the pid and
				// a dot, so all are Strings, unlike Configuration Admin's typed values.
				config.put(key.substring(prefix.length()), configuration.getProperty(key));
			}
		}
		return config;
	}

	private void activate(Component c) throws Exception {
		Class<?> type = Class.forName(c.className);
		java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		c.instance = constructor.newInstance();
		for (Element ref : c.references) {
			bind(c, ref);
		}
		Map<String, Object> props = new HashMap<>(c.properties);
		props.put("component.name", c.name);
		props.putAll(configurationOf(c));
		for (Class<?> t = type; t != null; t = t.getSuperclass()) {
			for (Method m : t.getDeclaredMethods()) {
				if (m.getName().equals(c.activate)) {
					m.setAccessible(true);
					Object[] args = new Object[m.getParameterCount()];
					for (int i = 0; i < args.length; i++) {
						// Non-Map parameters get null, where the DS runtime would pass a
						// ComponentContext, BundleContext or component property type.
						args[i] = Map.class.isAssignableFrom(m.getParameterTypes()[i]) ? props : null;
					}
					m.invoke(c.instance, args);
					t = Object.class;
					break;
				}
			}
		}
		if (!c.provides.isEmpty()) {
			Registry registry = RegistryUtil.getRegistry();
			registrations.add(registry.registerService(c.provides.toArray(new String[0]), c.instance, new HashMap<>(props)));
		}
	}

	private void bind(Component c, Element ref) throws Exception {
		ServiceReference<?>[] found = lookup(ref);
		Registry registry = RegistryUtil.getRegistry();
		List<Object> services = new ArrayList<>();
		for (ServiceReference<?> r : found) {
			services.add(registry.getService(r));
		}
		boolean multiple = cardinality(ref).endsWith("n");
		Object value = multiple ? services : services.isEmpty() ? null : services.get(0);
		String fieldName = ref.getAttribute("field");
		if (!fieldName.isEmpty()) {
			for (Class<?> t = c.instance.getClass(); t != null; t = t.getSuperclass()) {
				try {
					Field f = t.getDeclaredField(fieldName);
					f.setAccessible(true);
					f.set(c.instance, value);
					return;
				} catch (NoSuchFieldException e) {
					// declared higher up
				}
			}
		} else if (ref.hasAttribute("bind")) {
			// Only the class's own methods are searched, and any parameter after the service gets
			// null, whereas the DS runtime also searches superclasses and can pass a
			// ServiceReference or the service properties.
			for (Method m : c.instance.getClass().getDeclaredMethods()) {
				if (m.getName().equals(ref.getAttribute("bind")) && m.getParameterCount() >= 1) {
					m.setAccessible(true);
					for (Object s : services) {
						Object[] args = new Object[m.getParameterCount()];
						args[0] = s;
						m.invoke(c.instance, args);
					}
					return;
				}
			}
		}
	}

	/** Unregisters the components' services (the registry itself lives as long as the JVM). */
	public void stop() {
		// No deactivate method is called and no reference is unbound here, unlike in the DS
		// runtime.
		registrations.forEach(ServiceRegistration::unregister);
		registrations.clear();
	}

	/** The component list, activated or not, each unbound reference named. */
	public String report() {
		StringBuilder sb = new StringBuilder();
		int active = 0;
		for (Component c : components) {
			if (c.instance != null) {
				active++;
			}
			sb.append(c.instance != null ? "  active      " : c.failure != null ? "  FAILED      " : "  UNSATISFIED ").append(c.name);
			if (c.failure != null) {
				sb.append("  activate: ").append(c.failure);
			} else if (!c.unbound.isEmpty()) {
				sb.append("  unbound: ").append(String.join(", ", c.unbound));
			}
			sb.append('\n');
		}
		return "Components: " + active + " active of " + components.size() + "\n" + sb;
	}

	public boolean allActive() {
		return components.stream().allMatch(c -> c.instance != null);
	}
}
