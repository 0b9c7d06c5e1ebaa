/*
 * Answers a pre-download check for a due-date notice with {"response":"success"} or
 * {"response":"error"}. Under impersonation, it first logs a "Tentative" (attempt) entry. It then
 * reads the user's identifier from the application-scoped session and lets the business service's
 * checkAvisEcheance decide availability, using a start date from the portlet configuration. The
 * configuration object is built by activate when the component starts and rebuilt on each
 * configuration change. doServeResource only reads it through a volatile field.
 */
package com.orange.oab.interiale.mescontrats.command.action;

import aQute.bnd.annotation.metatype.Configurable;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.util.ParamUtil;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;

import java.util.Map;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true,
		property = {
				"javax.portlet.name=MesContratsTelechargerDocuments",
				"mvc.command.name=/preparer-telecharger-avisecheance"
		},
		service = MVCResourceCommand.class)
public class PreparerTelechargerAvisEcheanceActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(PreparerTelechargerAvisEcheanceActionCommand.class);

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private MesContratsBusinessService mesContratsBusinessService;

	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;

	// Replaced as a whole by activate; volatile so request threads see the newest instance after a
	// @Modified update without locking.
	private volatile MesContratsPortletConfiguration configuration;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

		JSONObject json = JSONFactoryUtil.createJSONObject();

		String beforeDownloadResponse = "success";
		// The attempt is logged before any check, so an impersonated request leaves a trace even
		// when the answer turns out to be "error".
		boolean isImpersonate = interialePortalUtil.isImpersonate(resourceRequest);
		if( isImpersonate ) {
			interialePortalUtil.logImpersonateAction(resourceRequest, "DOWNLOAD", InterialeImpersonationModuleEnum.MES_CONTRATS_DOW_AVIS_ECHEANCE.toString() + " - Tentative");
		}
		final String idParam = ParamUtil.getString(resourceRequest, "avis-echeance-name");	
		PortletSession psession = resourceRequest.getPortletSession();
		// The identifier is passed to the service as read, null included; unlike the other
		// preparers, there is no null test here, and the service's boolean alone decides the
		// answer.
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// No exception is caught here: if the check throws, the exception leaves doServeResource
		// and no JSON is written.
		if( !mesContratsBusinessService.checkAvisEcheance(bpu, configuration.dateDebutAvisEcheance()) ){
			beforeDownloadResponse = "error";
		}
		
		json.put("response", beforeDownloadResponse);
		// Same reply shape as the other preparer commands: a single "response" key.
		resourceResponse.getWriter().write(json.toString());


	}
	
	// Runs on activation and again on every configuration update. It wraps the raw property map in
	// a typed MesContratsPortletConfiguration whose dateDebutAvisEcheance feeds the check above.
	@Activate
	@Modified
	private void activate(Map<String, Object> properties) {
		LOGGER.debug("Activating Mes contrats Portlet...");
		this.configuration = Configurable.createConfigurable(MesContratsPortletConfiguration.class, properties);
	}
}
