/*
 * Records, for the rest of the portal session, that the member chose to hide the NousEcrire alert
 * message, then answers with status 200 and a JSON body holding success set to true.
 */
package com.orange.oab.interiale.nousecrire.command.action;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;

/**
 * L'action d'enregistrement du choix de masquer le message d'alerte du portlet Nous écrire
 *
 */
@Component(immediate = true, property = {
		"javax.portlet.name=NousEcrire",
		"mvc.command.name=/enregistrer-choix-alerte"
}, service = MVCResourceCommand.class)
public class NousEcrireManageAlertChoiceActionCommand extends BaseMVCResourceCommand {

    @Override
    protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {
        PortletSession psession = resourceRequest.getPortletSession();
        // Application scope lets other portlets in the same session see the flag; the value is the
        // string true, not a Boolean, so readers must compare strings.
        psession.setAttribute("HIDE_NOUS_ECRIRE_ALERT_MESSAGE", "true", PortletSession.APPLICATION_SCOPE);
        JSONObject json = JSONFactoryUtil.createJSONObject();
        // The status is set explicitly, and this command has no error branch: every call sets the
        // flag and reports success.
        resourceResponse.setProperty("portlet.http-status-code", String.valueOf(HttpServletResponse.SC_OK));
        json.put("success", true);
        resourceResponse.getWriter().write(json.toString());
    }

}
