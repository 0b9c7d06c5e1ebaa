/*
 * Gives the configuration screen of the DeclarerLitigeEnLigne and PoserQuestionJuridiqueEnLigne
 * portlets access to the settings being edited. include loads the
 * ServicesJuridiquesPortletConfiguration for the current layout and for the portlet named by the
 * portletResource parameter. It stores that configuration as the "configuration" request
 * attribute, then hands over to the inherited include.
 */
package com.orange.oab.interiale.messervices.juridiques.command.action;

import com.liferay.portal.kernel.model.PortletInstance;
import com.liferay.portal.kernel.module.configuration.ConfigurationProviderUtil;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.orange.oab.interiale.messervices.juridiques.conf.ServicesJuridiquesPortletConfiguration;

import javax.portlet.PortletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;

/**
 * The Class DeclarerLitigeEnLigneConfigurationAction.
 */
@Component(
	immediate = true,
	property = {"javax.portlet.name=DeclarerLitigeEnLigne", "javax.portlet.name=PoserQuestionJuridiqueEnLigne"},
	service = ConfigurationAction.class
)
public class DeclarerLitigeEnLigneConfigurationAction extends DefaultConfigurationAction {

    @Override
    public void include(PortletConfig portletConfig, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        ThemeDisplay themeDisplay = (ThemeDisplay) httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
        // portletResource carries the instance key of the portlet being configured.
        // fromPortletInstanceKey turns that key into a PortletInstance, so the settings are read
        // at that instance's scope rather than for the configuration portlet itself.
        ServicesJuridiquesPortletConfiguration portletInstanceConfiguration = ConfigurationProviderUtil.getPortletInstanceConfiguration(ServicesJuridiquesPortletConfiguration.class, themeDisplay.getLayout(), PortletInstance.fromPortletInstanceKey(ParamUtil.getString(httpServletRequest, "portletResource")));
        //read configuration properties
        httpServletRequest.setAttribute("configuration", portletInstanceConfiguration);
        // Called last, so the "configuration" attribute already exists when the inherited include
        // runs.
        super.include(portletConfig, httpServletRequest, httpServletResponse);
    }
}
