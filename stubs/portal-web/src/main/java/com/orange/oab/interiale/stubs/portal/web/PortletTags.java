/*
 * Stand-in for Liferay's web layer: its portlet tag library (uri http://java.sun.com/portlet_2_0),
 * the four tags that the modules' JSPs use.
 */
package com.orange.oab.interiale.stubs.portal.web;

import java.io.IOException;
import java.net.URLEncoder;

import javax.portlet.PortletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * The portlet tags, answered from the portlet config that the web front puts in the request
 * ("javax.portlet.config") before it includes a portlet's JSP.
 */
public final class PortletTags {

	private PortletTags() {
	}

	public abstract static class PortletTag extends SimpleTagSupport {
		PortletConfig config() {
			return (PortletConfig) request().getAttribute("javax.portlet.config");
		}

		HttpServletRequest request() {
			return (HttpServletRequest) ((PageContext) getJspContext()).getRequest();
		}
	}

	/** portlet:defineObjects: the portlet objects as page variables. */
	public static class DefineObjects extends PortletTag {
		@Override
		public void doTag() {
			getJspContext().setAttribute("portletConfig", config());
			getJspContext().setAttribute("portletName", config().getPortletName());
		}
	}

	/** portlet:namespace: the prefix of the portlet's form fields. */
	public static class Namespace extends PortletTag {
		@Override
		public void doTag() throws IOException {
			getJspContext().getOut().write(PortalWeb.namespace(config().getPortletName()));
		}
	}

	/** portlet:resourceURL: the URL that runs the portlet's resource command of this id. */
	public static class ResourceURL extends PortletTag {
		private String id;

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public void doTag() throws IOException {
			getJspContext().getOut().write("/resource/" + config().getPortletName() + "?p_p_resource_id=" + URLEncoder.encode(id, "UTF-8"));
		}
	}

	/** portlet:actionURL: the page that shows the portlet (a configuration screen saves there). */
	public static class ActionURL extends PortletTag {
		@Override
		public void doTag() throws IOException {
			getJspContext().getOut().write(request().getRequestURI());
		}
	}
}
