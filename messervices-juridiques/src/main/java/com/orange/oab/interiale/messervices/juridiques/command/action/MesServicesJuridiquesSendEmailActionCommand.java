/*
 * Turns the legal-service form submission of both portlets into a mail request, served as a
 * resource request. doServeResource copies ten request parameters into a new ServiceJuridiqueFO
 * and clears session errors. It then passes the object and the request to
 * MesServicesJuridiquesBusiness.sendMailJuridic. The boolean that call returns decides only the
 * HTTP status of the response.
 */
package com.orange.oab.interiale.messervices.juridiques.command.action;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.orange.oab.interiale.messervices.juridiques.business.MesServicesJuridiquesBusiness;
import com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiquesPortletKeys;
import com.orange.oab.interiale.messervices.juridiques.model.ServiceJuridiqueFO;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Listing both portlet names binds this one handler to the send command name of each portlet.
 */
@Component(
	property = {
		"javax.portlet.name=DeclarerLitigeEnLigne",
		"javax.portlet.name=PoserQuestionJuridiqueEnLigne",
		"mvc.command.name=" + MesServicesJuridiquesPortletKeys.MVC_ACTION_COMMAND_SEND
	},
	immediate = true,
	service = MVCResourceCommand.class
)
/**
 * The Class MesServicesJuridiquesSendEmailActionCommand.
 */
public class MesServicesJuridiquesSendEmailActionCommand extends BaseMVCResourceCommand {

	/** The Constant LOGGER. */
	private static final Log LOGGER = LogFactoryUtil.getLog(MesServicesJuridiquesSendEmailActionCommand.class);
	
	/** The mes services juridiques business. */
	@Reference
	private MesServicesJuridiquesBusiness mesServicesJuridiquesBusiness;
	
	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

		// ParamUtil.getString yields an empty string for a missing parameter, and
		// GetterUtil.getString keeps non-null strings unchanged, so every field ends up non-null.
		// For example, a request without "precision" sets precision to an empty string.
		ServiceJuridiqueFO serviceJuridiqueFO = new ServiceJuridiqueFO();
		serviceJuridiqueFO.setCivilite(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_CIVILITE)));
		serviceJuridiqueFO.setNom(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_NOM)));
		serviceJuridiqueFO.setPrenom(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_PRENOM)));
		serviceJuridiqueFO.setEmail(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_EMAIL)));
		// The confirmation address is copied as entered; nothing in this method checks that it
		// matches email.
		serviceJuridiqueFO.setConfirmEmail(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_EMAIL_VERIF)));
		serviceJuridiqueFO.setTelephone(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_TELEPHONE)));
		serviceJuridiqueFO.setSujet(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_SUJET)));
		serviceJuridiqueFO.setQuestion(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_QUESTION)));
		serviceJuridiqueFO.setDispo(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_DISPO)));
		serviceJuridiqueFO.setPrecision(GetterUtil.getString(ParamUtil.getString(resourceRequest, MesServicesJuridiquesPortletKeys.PARAM_PRECISION)));
		
		// Errors left in the session by earlier requests are dropped before sending, so they do
		// not carry over into this attempt.
		SessionErrors.clear(resourceRequest);
		boolean success = mesServicesJuridiquesBusiness.sendMailJuridic(serviceJuridiqueFO, resourceRequest);
		// A false result sets status 400 (SC_BAD_REQUEST) so the client can tell a failure apart.
		// On success no status is set and the default applies.
		if(!success) {
			resourceResponse.setProperty(ResourceResponse.HTTP_STATUS_CODE, String.valueOf(HttpServletResponse.SC_BAD_REQUEST));
		}
	}
}
