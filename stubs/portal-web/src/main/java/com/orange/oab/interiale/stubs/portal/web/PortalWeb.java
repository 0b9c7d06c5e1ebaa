/*
 * Stand-in for Liferay's web layer: the portal stand-in's web front, on an embedded Tomcat with
 * Jasper (sign-in, portlet pages, resource URLs, configuration screens, whiteboard servlets).
 */
package com.orange.oab.interiale.stubs.portal.web;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.liferay.document.library.kernel.service.DLAppServiceUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.registry.Registry;
import com.liferay.registry.RegistryUtil;
import com.liferay.registry.ServiceReference;
import com.orange.oab.interiale.stubs.portal.PortalStandIn;
import com.orange.oab.interiale.stubs.portal.PortalStandIn.Result;
import com.orange.oab.interiale.stubs.portal.Stand;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.servlet.ServletException;
import javax.servlet.SessionTrackingMode;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleState;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.catalina.webresources.TomcatURLStreamHandlerFactory;
import org.apache.jasper.servlet.JasperInitializer;

/**
 * Serves the portal stand-in over HTTP on localhost, as the portal's web layer does: an index, a
 * sign-in, a page per portlet (the portlet renders through the stand-in, then its view JSP is
 * included with the attributes it set), resource URLs, configuration screens, the Documents and
 * Media file URLs and the whiteboard servlets. Each module's JSPs run in a Tomcat context of their
 * own whose resources are the module jar's META-INF/resources. Arguments: port, SI URL, outbox.
 */
public class PortalWeb extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** The pages that the modules link to by friendly URL, and the portlets they hold. */
	static final Map<String, String> PAGES = Collections.singletonMap("/group/guest/espace-personnel/nous-ecrire", "NousEcrire,HistoriqueMainPage");

	private final transient PortalStandIn portal;
	/** Portlet name -> path of the context holding its module's JSPs. */
	private final Map<String, String> contexts;

	PortalWeb(PortalStandIn portal, Map<String, String> contexts) {
		this.portal = portal;
		this.contexts = contexts;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: PortalWeb <port> <si-url> [outbox-dir]");
			System.exit(2);
		}
		try {
			start(args[0], args[1], new File(args.length > 2 ? args[2] : "target/outbox")).getServer().await();
		} catch (Exception e) {
			// the OSGi framework's threads would keep a failed start alive
			e.printStackTrace();
			System.exit(1);
		}
	}

	/** Starts the portal stand-in against the SI, then its pages on localhost:port. */
	static Tomcat start(String port, String siUrl, File outbox) throws Exception {
		PortalStandIn portal = new PortalStandIn();
		portal.start(siUrl, outbox);
		// the embedded OSGi framework already holds the JVM's URL stream handler factory
		TomcatURLStreamHandlerFactory.disable();
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("portal-web").toString());
		tomcat.setPort(Integer.parseInt(port));
		tomcat.getConnector().setProperty("address", "localhost");
		Map<String, String> contexts = new TreeMap<>();
		Map<URL, String> modules = new HashMap<>();
		Registry registry = RegistryUtil.getRegistry();
		for (ServiceReference<?> ref : refs(Portlet.class, "*")) {
			URL jar = registry.getService(ref).getClass().getProtectionDomain().getCodeSource().getLocation();
			contexts.put((String) ref.getProperty("javax.portlet.name"), modules.computeIfAbsent(jar, u -> module(tomcat, u)));
		}
		Context root = tomcat.addContext("", null);
		root.setCrossContext(true);
		root.setAllowCasualMultipartParsing(true);
		// the portal keeps the visitor's state: no session id written into the JSPs' links
		root.addServletContainerInitializer((classes, context) -> context.setSessionTrackingModes(EnumSet.of(SessionTrackingMode.COOKIE)), null);
		Tomcat.addServlet(root, "portal", new PortalWeb(portal, contexts));
		root.addServletMappingDecoded("/*", "portal");
		tomcat.start();
		if (tomcat.getConnector().getState() != LifecycleState.STARTED) {
			throw new IllegalStateException("Port " + port + " is not free");
		}
		System.out.println("Portal web front on http://localhost:" + port + "/");
		return tomcat;
	}

	/** A context for the module's JSPs: its jar's META-INF/resources, with Jasper and JSTL. */
	private static String module(Tomcat tomcat, URL jar) {
		try {
			File file = new File(jar.toURI());
			String path = "/" + (file.isDirectory() ? file.getParentFile().getParentFile().getName() : file.getName().replaceFirst("-\\d.*$", ""));
			Context context = tomcat.addContext(path, null);
			WebResourceRoot resources = new StandardRoot(context);
			resources.createWebResourceSet(WebResourceRoot.ResourceSetType.RESOURCE_JAR, "/", jar, "/META-INF/resources");
			context.setResources(resources);
			Tomcat.initWebappDefaults(context);
			context.addServletContainerInitializer(new JasperInitializer(), null);
			return path;
		} catch (Exception e) {
			throw new IllegalStateException("No JSP context for " + jar, e);
		}
	}

	private static ServiceReference<?>[] refs(Class<?> type, String portletName) throws Exception {
		ServiceReference<?>[] refs = RegistryUtil.getRegistry().getServiceReferences(type.getName(),
				"(&(objectClass=" + type.getName() + ")(javax.portlet.name=" + portletName + "))");
		return refs == null ? new ServiceReference<?>[0] : refs;
	}

	static String namespace(String portletName) {
		return "_" + portletName + "_";
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		req.setCharacterEncoding("UTF-8");
		String path = req.getPathInfo() == null ? "/" : req.getPathInfo();
		String name = path.substring(path.indexOf('/', 1) + 1);
		try {
			if (path.equals("/")) {
				index(resp);
			} else if (path.equals("/signin") || path.equals("/signout")) {
				synchronized (portal) {
					if (path.equals("/signin")) {
						portal.signIn(req.getParameter("screenName"));
					} else {
						portal.signOut();
					}
				}
				resp.sendRedirect("/");
			} else if (PAGES.containsKey(path) || path.startsWith("/portlet/") || path.startsWith("/config/")) {
				page(req, resp, PAGES.getOrDefault(path, name), path.startsWith("/config/"));
			} else if (path.startsWith("/resource/")) {
				resource(req, resp, name);
			} else if (path.startsWith("/documents/")) {
				document(resp, path.split("/"));
			} else {
				Result result;
				synchronized (portal) {
					result = portal.callServlet(path, params(req, null));
				}
				write(resp, result);
			}
		} catch (IllegalArgumentException e) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
		} catch (IOException | ServletException e) {
			throw e;
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	/** Links every page and signs each user of the stand-in's data in. */
	private void index(HttpServletResponse resp) throws Exception {
		PrintWriter out = html(resp, "Espace adhérent");
		out.print("<h2>Se connecter</h2><form method=\"post\" action=\"/signin\">");
		try (InputStream in = PortalStandIn.class.getResourceAsStream("/portal-data.json")) {
			for (Object u : (List<?>) new ObjectMapper().readValue(in, Map.class).get("users")) {
				Map<?, ?> user = (Map<?, ?>) u;
				out.print("<p><button name=\"screenName\" value=\"" + user.get("screenName") + "\">" + user.get("screenName")
						+ " : " + esc(user.get("firstName") + " " + user.get("lastName")) + "</button></p>");
			}
		}
		out.print("</form><h2>Pages</h2><ul>");
		for (String name : contexts.keySet()) {
			out.print("<li><a href=\"/portlet/" + name + "\">" + name + "</a>");
			if (refs(ConfigurationAction.class, name).length > 0) {
				out.print(" (<a href=\"/config/" + name + "\">configuration</a>)");
			}
			out.print("</li>");
		}
		for (Map.Entry<String, String> page : PAGES.entrySet()) {
			out.print("<li><a href=\"" + page.getKey() + "\">" + page.getKey() + "</a> (" + page.getValue() + ")</li>");
		}
		out.print("<li><a href=\"/acces-rapides/telecharger-livret-juridique\">/acces-rapides/telecharger-livret-juridique</a></li></ul></body></html>");
	}

	/** A page of portlets, or a portlet's configuration screen (a POST saves it first). */
	private void page(HttpServletRequest req, HttpServletResponse resp, String names, boolean configuration) throws Exception {
		Map<String, Result> results = new LinkedHashMap<>();
		synchronized (portal) {
			for (String name : names.split(",")) {
				results.put(name, configuration ? portal.openConfiguration(name, params(req, name)) : portal.render(name, params(req, name)));
			}
		}
		for (Result result : results.values()) {
			if (result.status != HttpServletResponse.SC_OK || result.view == null) {
				resp.setStatus(result.status);
			}
		}
		PrintWriter out = html(resp, names);
		for (Map.Entry<String, Result> e : results.entrySet()) {
			String name = e.getKey();
			Result result = e.getValue();
			out.print("<section id=\"p_p_id" + namespace(name) + "\">");
			if (result.view == null) {
				out.print("<p>Erreur " + result.status + " : " + esc(String.valueOf(result.attributes.get("exception"))) + "</p>");
			} else {
				result.attributes.forEach(req::setAttribute);
				req.setAttribute("javax.portlet.config", Stand.of(PortletConfig.class).field("portletName", name).make());
				String view = result.view + (configuration ? "?portletResource=" + URLEncoder.encode(name, "UTF-8") : "");
				String contextPath = contexts.get(name);
				// As in a portlet's own JSP, the request answers the module's context path.
				HttpServletRequest moduleRequest = new HttpServletRequestWrapper(req) {
					@Override
					public String getContextPath() {
						return contextPath;
					}
				};
				getServletContext().getContext(contextPath).getRequestDispatcher(view).include(moduleRequest, resp);
				result.attributes.keySet().forEach(req::removeAttribute);
			}
			out.print("</section>");
		}
		out.print("</body></html>");
	}

	/** A resource URL: the command's answer as it is, uploaded files handed on as files. */
	private void resource(HttpServletRequest req, HttpServletResponse resp, String name) throws Exception {
		Map<String, File> files = new HashMap<>();
		if (req.getContentType() != null && req.getContentType().startsWith("multipart/")) {
			for (Part part : req.getParts()) {
				if (part.getSubmittedFileName() != null && !part.getSubmittedFileName().isEmpty()) {
					File file = new File(Files.createTempDirectory("upload").toFile(), new File(part.getSubmittedFileName()).getName());
					part.write(file.getAbsolutePath());
					files.put(part.getName().replaceFirst("^" + namespace(name), ""), file);
				}
			}
		}
		Result result;
		synchronized (portal) {
			result = portal.serveResource(name, req.getParameter("p_p_resource_id"), params(req, name), files);
		}
		for (File file : files.values()) {
			file.delete();
			file.getParentFile().delete();
		}
		write(resp, result);
	}

	/** A Documents and Media file URL (/documents/group/folder/title). */
	private static void document(HttpServletResponse resp, String[] path) throws Exception {
		for (FileEntry file : DLAppServiceUtil.getFileEntries(Long.parseLong(path[2]), Long.parseLong(path[3]))) {
			if (path.length > 4 && file.getTitle().equals(path[4])) {
				resp.setContentType("application/pdf");
				try (InputStream in = file.getContentStream()) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						resp.getOutputStream().write(buffer, 0, n);
					}
				}
				return;
			}
		}
		resp.sendError(HttpServletResponse.SC_NOT_FOUND);
	}

	/** The request's parameters, the portlet's namespace taken off, the portal's own (p_p_*) left out. */
	private static Map<String, String> params(HttpServletRequest req, String portletName) {
		Map<String, String> params = new HashMap<>();
		for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
			String key = portletName != null && e.getKey().startsWith(namespace(portletName)) ? e.getKey().substring(namespace(portletName).length()) : e.getKey();
			if (!key.startsWith("p_p_")) {
				params.put(key, e.getValue()[0]);
			}
		}
		return params;
	}

	private static void write(HttpServletResponse resp, Result result) throws IOException {
		resp.setStatus(result.status);
		result.headers.forEach(resp::setHeader);
		if (result.attributes.get("exception") != null) {
			((Exception) result.attributes.get("exception")).printStackTrace();
			resp.getWriter().print(result.attributes.get("exception"));
		} else {
			resp.getOutputStream().write(result.body);
		}
	}

	private PrintWriter html(HttpServletResponse resp, String title) throws IOException {
		resp.setContentType("text/html;charset=UTF-8");
		PrintWriter out = resp.getWriter();
		User user = portal.getUser();
		out.print("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><p><a href=\"/\">Accueil</a> | "
				+ (user == null ? "Non connecté" : "Connecté : " + esc(user.getFirstName() + " " + user.getLastName()) + " (" + user.getScreenName()
				+ ") | <a href=\"/signout\">Se déconnecter</a>") + "</p>");
		return out;
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
