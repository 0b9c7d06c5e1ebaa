/*
 * Prepares the configuration page of the NousEcrire portlet: before the default configuration view
 * is included, it loads the NousEcrirePortletConfiguration of the portlet instance being
 * configured and exposes it to the page as the request attribute configuration.
 */
package com.orange.oab.interiale.nousecrire.command.action;

import com.liferay.portal.kernel.model.PortletInstance;
import com.liferay.portal.kernel.module.configuration.ConfigurationProvider;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration;

import javax.portlet.PortletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * L'action de configuration du portlet Nous écrire
 *
 */

@Component(
		immediate = true,
		property = "javax.portlet.name=NousEcrire",
		service = ConfigurationAction.class
)
public class NousEcrireConfigurationAction extends DefaultConfigurationAction {

	@Reference
	private ConfigurationProvider configurationProvider;

	@Override
	public void include(
			PortletConfig portletConfig, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse)
			throws Exception {

		// The theme display gives the current layout, which together with the instance key locates
		// the stored configuration.
		ThemeDisplay themeDisplay = (ThemeDisplay)httpServletRequest.getAttribute("LIFERAY_SHARED_THEME_DISPLAY");

		// portletResource names the portlet instance being configured, not the configuration
		// screen itself, so the settings read are that instance's.
		NousEcrirePortletConfiguration portletInstanceConfiguration =	configurationProvider.getPortletInstanceConfiguration
		(NousEcrirePortletConfiguration.class, themeDisplay.getLayout(),	PortletInstance.fromPortletInstanceKey(ParamUtil.getString
				(httpServletRequest, "portletResource")));

		// Must be set before super.include, because the included page reads this attribute while
		// rendering.
		httpServletRequest.setAttribute("configuration", portletInstanceConfiguration);
		super.include(portletConfig, httpServletRequest, httpServletResponse);
	}

}
