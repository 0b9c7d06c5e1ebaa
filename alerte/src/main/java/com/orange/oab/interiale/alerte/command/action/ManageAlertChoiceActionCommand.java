/*
 * Serves the /enregistrer-choix-alerte resource request for the AlerteHomePage portlet. It sets a
 * HIDE_HOMEPAGE_ALERT cookie with the value "true" and answers HTTP 200 with the JSON body
 * {"success":true}. AlerteHomePagePortlet reads that cookie on each render and passes its value to
 * the view as hasAlreadyHiddenAlert.
 */
package com.orange.oab.interiale.alerte.command.action;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.orange.oab.interiale.alerte.constants.AlertePortletKeys;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;

@Component(immediate=true, property={ "javax.portlet.name=" + AlertePortletKeys.ALERTE_HOME_PAGE,
											"mvc.command.name=/enregistrer-choix-alerte"}, service=MVCResourceCommand.class)
public class ManageAlertChoiceActionCommand extends BaseMVCResourceCommand {
	
	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse)
			throws Exception {

		Cookie cookieParam = new Cookie("HIDE_HOMEPAGE_ALERT", "true");
		
		//90 days in seconds
		cookieParam.setMaxAge(60*60*24*90);
		
		// The root path sends the cookie back on every page of the site, not only on this resource
		// URL.
		cookieParam.setPath("/");
		// The domain is the host name of the current request.
		cookieParam.setDomain(resourceRequest.getServerName());
		resourceResponse.addProperty(cookieParam);
		
		JSONObject json = JSONFactoryUtil.createJSONObject();
		
		// The status and the JSON body are written only after the cookie has been added.
		resourceResponse.setProperty(ResourceResponse.HTTP_STATUS_CODE, String.valueOf(HttpServletResponse.SC_OK));
		json.put("success", true);
		
		
		resourceResponse.getWriter().write(json.toString());
		
		
	}

}
