/*
 * Prepares the configuration page of the HistoriqueMainPage portlet the same way as for
 * NousEcrire: it loads the NousEcrireHistoriquePortletConfiguration of the instance being
 * configured and places it on the request as configuration before the default view is included.
 */
package com.orange.oab.interiale.nousecrire.command.action;

import com.liferay.portal.kernel.model.PortletInstance;
import com.liferay.portal.kernel.module.configuration.ConfigurationProvider;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.orange.oab.interiale.nousecrire.conf.NousEcrireHistoriquePortletConfiguration;

import javax.portlet.PortletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * L'action de configuration du portlet NousEcrireHistorique (dans le cadre du portlet Nous écrire)
 *
 */

@Component(
		immediate = true,
		property = "javax.portlet.name=HistoriqueMainPage",
		service = ConfigurationAction.class
)
public class NousEcrireHistoriqueConfigurationAction extends DefaultConfigurationAction {

	@Reference
	private ConfigurationProvider configurationProvider;

	@Override
	public void include(
			PortletConfig portletConfig, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse)
					throws Exception {

		// The theme display supplies the layout on which the configured instance sits.
		ThemeDisplay themeDisplay = (ThemeDisplay)httpServletRequest.getAttribute("LIFERAY_SHARED_THEME_DISPLAY");

		// The instance key comes from the portletResource parameter, which identifies the portlet
		// being configured rather than the configuration screen, so each placed instance shows its
		// own values.
		NousEcrireHistoriquePortletConfiguration portletInstanceConfiguration =	configurationProvider.getPortletInstanceConfiguration
				(NousEcrireHistoriquePortletConfiguration.class,
						themeDisplay.getLayout(),
						PortletInstance.fromPortletInstanceKey(ParamUtil.getString(httpServletRequest, "portletResource")));

		// Set before super.include so the rendered configuration page can read it.
		httpServletRequest.setAttribute("configuration", portletInstanceConfiguration);
		super.include(portletConfig, httpServletRequest, httpServletResponse);
	}


}
