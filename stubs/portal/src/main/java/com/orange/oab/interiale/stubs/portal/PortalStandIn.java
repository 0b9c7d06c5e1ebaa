/*
 * Stand-in for the Liferay portal that hosts the modules: sign-in, portlet render, resource
 * commands, configuration screens and whiteboard servlets, as the portal calls them.
 */
package com.orange.oab.interiale.stubs.portal;

import com.liferay.portal.kernel.events.LifecycleAction;
import com.liferay.portal.kernel.events.LifecycleEvent;
import com.liferay.portal.kernel.model.Company;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.LiferayPortletRequest;
import com.liferay.portal.kernel.portlet.PortletConfigFactory;
import com.liferay.portal.kernel.portlet.PortletConfigFactoryUtil;
import com.liferay.portal.kernel.service.PortletLocalService;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.upload.UploadPortletRequest;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.registry.Registry;
import com.liferay.registry.RegistryUtil;
import com.liferay.registry.BasicRegistryImpl;
import com.liferay.registry.ServiceReference;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.ResourceResponse;
import javax.portlet.ResourceServingPortlet;
import javax.servlet.Servlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockPortletResponse;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

/**
 * Stands in for the Liferay portal that hosts the modules: starts the component runtime and the
 * Liferay service stand-ins, signs a member in (running the login.events.post actions), and runs
 * a portlet's render, a resource command, a configuration screen or a whiteboard servlet the way
 * the portal calls them. Shared by the tests and the web front. One signed-in visitor at a time.
 */
public class PortalStandIn {

	/** The portal's servlet request behind a portlet request, as PortalUtil hands it out. */
	static final String HTTP_REQUEST = PortalStandIn.class.getName() + ".httpRequest";
	static final String PORTLET_NAME = PortalStandIn.class.getName() + ".portletName";
	static final String UPLOADS = PortalStandIn.class.getName() + ".uploads";
	static final long PLID = 1;

	/** What the portal answers: status, headers, body, and the request attributes the code set. */
	public static class Result {
		public int status = 200;
		public final Map<String, String> headers = new LinkedHashMap<>();
		public byte[] body = new byte[0];
		public final Map<String, Object> attributes = new LinkedHashMap<>();
		/** The JSP path the portlet dispatched to (rendered by the web front). */
		public String view;

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	private static Registry registry;

	private ComponentRuntime runtime;
	private PortalServices services;
	private final MockPortletContext portletContext = new MockPortletContext();
	private final MockServletContext servletContext = new MockServletContext();
	private final Map<String, PortletConfig> portletConfigs = new HashMap<>();
	private final Map<String, Object> initialised = new HashMap<>();
	private User user;
	private MockHttpSession httpSession = new MockHttpSession();
	private final Map<String, Object> applicationScope = new HashMap<>();
	private final Map<String, Map<String, Object>> portletScopes = new HashMap<>();
	private final Map<String, Cookie> cookies = new LinkedHashMap<>();

	/**
	 * Starts the runtime and prints the component list: every ws client's address points at siUrl,
	 * mails go to outboxDir.
	 */
	public void start(String siUrl, File outboxDir) throws Exception {
		synchronized (PortalStandIn.class) {
			if (registry == null) {
				registry = new BasicRegistryImpl();
				RegistryUtil.setRegistry(registry);
			}
		}
		Properties configuration = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/configuration.properties")) {
			configuration.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		for (String key : configuration.stringPropertyNames()) {
			configuration.setProperty(key, configuration.getProperty(key).replace("${si.url}", siUrl));
		}
		services = new PortalServices(outboxDir);
		services.register(registry, OsgiHost.context());
		new PortalUtil().setPortal(portal());
		services.beans.put(PortletLocalService.class.getName(), Stand.of(PortletLocalService.class)
				.on("getPortletById", a -> Stand.of(com.liferay.portal.kernel.model.Portlet.class)
						.field("portletId", a[1]).field("rootPortletId", a[1]).make()).make());
		new PortletConfigFactoryUtil().setPortletConfigFactory(Stand.of(PortletConfigFactory.class)
				.on("create", a -> portletConfig(((com.liferay.portal.kernel.model.Portlet) a[0]).getPortletId())).make());
		runtime = new ComponentRuntime(configuration);
		runtime.start();
		System.out.println(runtime.report());
	}

	public void stop() {
		if (runtime != null) {
			runtime.stop();
			services.unregister.forEach(Runnable::run);
			runtime = null;
		}
	}

	/** The component list, activated or not, each unbound reference named. */
	public String components() {
		return runtime.report();
	}

	public boolean allActive() {
		return runtime.allActive();
	}

	/** Signs the user of this screen name in, as the portal's login does, and runs login.events.post. */
	public User signIn(String screenName) throws Exception {
		User u = services.userByScreenName(screenName);
		if (u == null) {
			throw new IllegalArgumentException("No portal user " + screenName);
		}
		user = u;
		httpSession = new MockHttpSession();
		applicationScope.clear();
		portletScopes.clear();
		cookies.clear();
		httpSession.setAttribute(WebKeys.USER_ID, u.getUserId());
		// Unlike the portal's login, no password is checked and only the login.events.post actions
		// run, so any login.events.pre actions are skipped.
		MockHttpServletRequest request = httpRequest("POST", "/c/portal/login", Collections.emptyMap());
		MockHttpServletResponse response = new MockHttpServletResponse();
		for (ServiceReference<?> ref : refs(LifecycleAction.class, "(key=login.events.post)")) {
			((LifecycleAction) registry.getService(ref)).processLifecycleEvent(new LifecycleEvent(request, response));
		}
		return u;
	}

	/** Signs the visitor out, as the portal's logout does: the next calls run with no user. */
	public void signOut() {
		user = null;
		httpSession = new MockHttpSession();
		applicationScope.clear();
		portletScopes.clear();
		cookies.clear();
	}

	public User getUser() {
		return user;
	}

	/** Runs the portlet's render; the result holds the attributes it set and the view it included. */
	public Result render(String portletName, Map<String, String> params) throws Exception {
		Portlet portlet = portlet(portletName);
		MockRenderRequest request = new MockRenderRequest(portletContext);
		MockRenderResponse response = new MockRenderResponse();
		prepare(request, portletName, params);
		Result result = new Result();
		try {
			portlet.render(request, response);
			// As the portal does once a portlet is shown, its session errors are dropped.
			SessionErrors.clear(request);
			result.view = response.getIncludedUrl();
			result.body = response.getContentAsByteArray();
		} catch (Exception e) {
			fail(result, e);
		}
		finish(request, response, portletName, result);
		return result;
	}

	/** Runs the portlet's resource command of this id, with the given parameters and uploaded files. */
	public Result serveResource(String portletName, String resourceId, Map<String, String> params, Map<String, File> files) throws Exception {
		Portlet portlet = portlet(portletName);
		MockResourceRequest request = new MockResourceRequest(portletContext);
		request.setResourceID(resourceId);
		request.setMethod("POST");
		MockResourceResponse response = new MockResourceResponse();
		prepare(request, portletName, params);
		request.setAttribute(UPLOADS, files == null ? Collections.emptyMap() : files);
		Result result = new Result();
		try {
			((ResourceServingPortlet) portlet).serveResource(request, response);
			result.body = response.getContentAsByteArray();
			String status = response.getProperty(ResourceResponse.HTTP_STATUS_CODE);
			result.status = status == null ? 200 : Integer.parseInt(status);
			if (response.getContentType() != null) {
				result.headers.put("Content-Type", response.getContentType());
			}
			for (String name : response.getPropertyNames()) {
				if (!name.equals(ResourceResponse.HTTP_STATUS_CODE)) {
					result.headers.put(name, response.getProperty(name));
				}
			}
		} catch (Exception e) {
			fail(result, e);
		}
		finish(request, response, portletName, result);
		return result;
	}

	/**
	 * Opens the configuration screen of a portlet (its ConfigurationAction): with cmd=update among
	 * the parameters, first saves the "preferences--name--" parameters, as the screen's form does.
	 */
	public Result openConfiguration(String portletName, Map<String, String> params) throws Exception {
		ConfigurationAction action = service(ConfigurationAction.class, portletName);
		if (action instanceof com.liferay.portal.kernel.portlet.BaseJSPSettingsConfigurationAction) {
			((com.liferay.portal.kernel.portlet.BaseJSPSettingsConfigurationAction) action).setServletContext(servletContext);
		}
		Map<String, String> all = new HashMap<>(params);
		all.put("portletResource", portletName);
		Result result = new Result();
		if ("update".equals(params.get("cmd"))) {
			MockActionRequest request = new MockActionRequest(portletContext);
			prepare(request, portletName, all);
			MockActionResponse response = new MockActionResponse();
			try {
				action.processAction(portletConfig(portletName), request, response);
			} catch (Exception e) {
				fail(result, e);
			}
			finish(request, response, portletName, result);
			if (result.status != 200) {
				return result;
			}
		}
		MockHttpServletRequest request = httpRequest("GET", "/group/control_panel/manage", all);
		request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay(portletName));
		MockHttpServletResponse response = new MockHttpServletResponse();
		try {
			action.include(portletConfig(portletName), request, response);
			result.view = response.getIncludedUrl();
		} catch (Exception e) {
			fail(result, e);
		}
		for (String name : Collections.list(request.getAttributeNames())) {
			result.attributes.put(name, request.getAttribute(name));
		}
		return result;
	}

	/** Calls the whiteboard servlet mounted at this path, as the portal's web container does. */
	public Result callServlet(String path, Map<String, String> params) throws Exception {
		Servlet servlet = null;
		for (ServiceReference<?> ref : refs(Servlet.class, "(osgi.http.whiteboard.servlet.pattern=" + path + ")")) {
			servlet = (Servlet) registry.getService(ref);
		}
		if (servlet == null) {
			throw new IllegalArgumentException("No servlet at " + path);
		}
		if (initialised.put(path, servlet) != servlet) {
			servlet.init(new MockServletConfig(servletContext, servlet.getClass().getSimpleName()));
		}
		MockHttpServletRequest request = httpRequest("GET", path, params);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		Result result = new Result();
		result.status = response.getStatus();
		for (String name : response.getHeaderNames()) {
			result.headers.put(name, response.getHeader(name));
		}
		if (response.getContentType() != null) {
			result.headers.put("Content-Type", response.getContentType());
		}
		result.body = response.getContentAsByteArray();
		return result;
	}

	private static ServiceReference<?>[] refs(Class<?> type, String filter) throws Exception {
		ServiceReference<?>[] refs = registry.getServiceReferences(type.getName(), "(&(objectClass=" + type.getName() + ")" + filter + ")");
		return refs == null ? new ServiceReference<?>[0] : refs;
	}

	private static void fail(Result result, Exception e) {
		result.status = 500;
		result.attributes.put("exception", e);
	}

	private <T> T service(Class<T> type, String portletName) throws Exception {
		for (ServiceReference<?> ref : refs(type, "(javax.portlet.name=" + portletName + ")")) {
			return type.cast(registry.getService(ref));
		}
		throw new IllegalArgumentException("No " + type.getSimpleName() + " for portlet " + portletName);
	}

	/** The portlet, initialised as the portal does with its javax.portlet.init-param.* properties. */
	private Portlet portlet(String portletName) throws Exception {
		Portlet portlet = service(Portlet.class, portletName);
		if (initialised.put(portletName, portlet) != portlet) {
			portlet.init(portletConfig(portletName));
		}
		return portlet;
	}

	private PortletConfig portletConfig(String portletName) throws Exception {
		PortletConfig config = portletConfigs.get(portletName);
		if (config == null) {
			MockPortletConfig c = new MockPortletConfig(portletContext, portletName);
			for (ServiceReference<?> ref : refs(Portlet.class, "(javax.portlet.name=" + portletName + ")")) {
				Object title = ref.getProperty("javax.portlet.display-name");
				c.setResourceBundle(Locale.FRANCE, new java.util.ListResourceBundle() {
					@Override
					protected Object[][] getContents() {
						return new Object[][] {{"javax.portlet.title", title == null ? portletName : title}};
					}
				});
				for (String key : ref.getPropertyKeys()) {
					if (key.startsWith("javax.portlet.init-param.")) {
						c.addInitParameter(key.substring("javax.portlet.init-param.".length()), String.valueOf(ref.getProperty(key)));
					}
				}
			}
			config = c;
			portletConfigs.put(portletName, config);
		}
		return config;
	}

	private ThemeDisplay themeDisplay(String portletName) throws Exception {
		ThemeDisplay td = new ThemeDisplay();
		td.setCompany(Stand.of(Company.class).field("companyId", services.companyId).field("groupId", 0L)
				.field("account", null).make());
		td.setScopeGroupId(services.guestGroupId);
		td.setSiteGroupId(services.guestGroupId);
		td.setLayout(Stand.of(Layout.class).field("plid", PLID).field("groupId", services.guestGroupId)
				.field("typeControlPanel", false).field("companyId", services.companyId).make());
		td.setPlid(PLID);
		td.setLocale(Locale.FRANCE);
		td.setLanguageId("fr_FR");
		td.setPathThemeImages("/o/espace-adherent-theme/images");
		if (user != null) {
			td.setUser(user);
			td.setRealUser(user);
			td.setSignedIn(true);
			td.setPermissionChecker(services.permissionChecker(user));
		}
		td.getPortletDisplay().setId(portletName);
		td.getPortletDisplay().setPortletName(portletName);
		return td;
	}

	private MockHttpServletRequest httpRequest(String method, String uri, Map<String, String> params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, method, uri);
		request.setSession(httpSession);
		request.setServerName("localhost");
		request.addPreferredLocale(Locale.FRANCE);
		params.forEach(request::setParameter);
		if (user != null) {
			request.setAttribute(WebKeys.USER, user);
			request.setAttribute(WebKeys.USER_ID, user.getUserId());
			request.setRemoteUser(String.valueOf(user.getUserId()));
		}
		if (!cookies.isEmpty()) {
			request.setCookies(cookies.values().toArray(new Cookie[0]));
		}
		return request;
	}

	/** Gives a portlet request what the portal gives it: theme display, session, cookies, preferences. */
	void prepare(MockPortletRequest request, String portletName, Map<String, String> params) throws Exception {
		params.forEach(request::setParameter);
		request.setServerName("localhost");
		request.addPreferredLocale(Locale.FRANCE);
		ThemeDisplay td = themeDisplay(portletName);
		request.setAttribute(WebKeys.THEME_DISPLAY, td);
		request.setAttribute(PORTLET_NAME, portletName);
		MockHttpServletRequest http = httpRequest("POST", "/web/guest/home", params);
		http.setAttribute(WebKeys.THEME_DISPLAY, td);
		request.setAttribute(HTTP_REQUEST, http);
		request.setPreferences(services.preferences(portletName));
		MockPortletSession session = new MockPortletSession(portletContext);
		for (String name : Collections.list(httpSession.getAttributeNames())) {
			if (name.startsWith("LIFERAY_SHARED_")) {
				applicationScope.put(name, httpSession.getAttribute(name));
			}
		}
		applicationScope.forEach((k, v) -> session.setAttribute(k, v, PortletSession.APPLICATION_SCOPE));
		portletScopes.computeIfAbsent(portletName, k -> new HashMap<>()).forEach(session::setAttribute);
		request.setSession(session);
		if (!cookies.isEmpty()) {
			request.setCookies(cookies.values().toArray(new Cookie[0]));
		}
	}

	/** Keeps what the call left in the session and the cookies it set; copies the request attributes. */
	private void finish(MockPortletRequest request, MockPortletResponse response, String portletName, Result result) {
		PortletSession session = request.getPortletSession();
		Map<String, Object> scope = portletScopes.get(portletName);
		scope.clear();
		for (String name : Collections.list(session.getAttributeNames(PortletSession.PORTLET_SCOPE))) {
			scope.put(name, session.getAttribute(name, PortletSession.PORTLET_SCOPE));
		}
		applicationScope.clear();
		for (String name : Collections.list(session.getAttributeNames(PortletSession.APPLICATION_SCOPE))) {
			applicationScope.put(name, session.getAttribute(name, PortletSession.APPLICATION_SCOPE));
		}
		for (Cookie cookie : response.getCookies()) {
			cookies.put(cookie.getName(), cookie);
			result.headers.put("Set-Cookie", cookie.getName() + "=" + cookie.getValue());
		}
		for (String name : Collections.list(request.getAttributeNames())) {
			if (!name.startsWith(PortalStandIn.class.getName())) {
				result.attributes.putIfAbsent(name, request.getAttribute(name));
			}
		}
	}

	/** Stands in for Liferay's Portal (PortalUtil): the members the modules and portal-kernel call. */
	private Portal portal() {
		// Several members differ from Liferay's Portal. getOriginalServletRequest returns its
		// argument instead of unwrapping it, and getUserId and getCompanyId ignore the request and
		// give the signed-in visitor's id (0 when none) and the seeded company. getClassNameId
		// hashes the class name instead of reading the ClassName service's id, escapeRedirect
		// passes any URL through without the portal's redirect security check, and
		// getUploadPortletRequest reads files from the UPLOADS attribute rather than parsing a
		// multipart body.
		return Stand.of(Portal.class)
				.on("getHttpServletRequest", a -> ((PortletRequest) a[0]).getAttribute(HTTP_REQUEST))
				.on("getOriginalServletRequest", a -> a[0])
				.on("getUser", a -> servletRequest(a[0]).getAttribute(WebKeys.USER))
				.on("getUserId", a -> user == null ? 0L : user.getUserId())
				.on("getCompanyId", a -> services.companyId)
				.on("getDefaultCompanyId", a -> services.companyId)
				.on("getScopeGroupId", a -> services.guestGroupId)
				.on("getClassNameId", a -> (long) Math.abs(String.valueOf(a[0]).hashCode()))
				.on("getPortletId", a -> ((PortletRequest) a[0]).getAttribute(PORTLET_NAME))
				.on("escapeRedirect", a -> a[0])
				.on("isValidResourceId", a -> !String.valueOf(a[0]).contains("WEB-INF") && !String.valueOf(a[0]).contains("META-INF"))
				.on("getLiferayPortletRequest", a -> Stand.of(LiferayPortletRequest.class)
						.field("portletName", ((PortletRequest) a[0]).getAttribute(PORTLET_NAME))
						.field("plid", PLID).make())
				.on("getUploadPortletRequest", a -> uploads((PortletRequest) a[0]))
				.make();
	}

	private static HttpServletRequest servletRequest(Object request) {
		return request instanceof PortletRequest
				? (HttpServletRequest) ((PortletRequest) request).getAttribute(HTTP_REQUEST) : (HttpServletRequest) request;
	}

	@SuppressWarnings("unchecked")
	private static UploadPortletRequest uploads(PortletRequest request) {
		Map<String, File> files = (Map<String, File>) request.getAttribute(UPLOADS);
		return Stand.of(UploadPortletRequest.class)
				.on("getFile", a -> files.get(a[0]))
				.on("getFileName", a -> files.containsKey(a[0]) ? files.get(a[0]).getName() : null)
				.make();
	}
}
