/*
 * Answers a pre-download check for the third-party payment card with {"response":"success"} or
 * {"response":"error"}. Under impersonation, it logs the attempt first. It then reads the user's
 * identifier and a client code from the application-scoped session and turns the identifier into a
 * member number through the portal utility. It asks the business service for the card with both
 * values. A MesContratsException is logged with all three identifiers and, under impersonation,
 * recorded again as a failure. Any other missing piece simply yields "error".
 */
package com.orange.oab.interiale.mescontrats.command.action;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true,
		property = {
				"javax.portlet.name=MesContratsTelechargerDocuments",
				"mvc.command.name=/preparer-telecharger-cartetp"
		},
		service = MVCResourceCommand.class)
public class PreparerTelechargerCarteTpActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(PreparerTelechargerCarteTpActionCommand.class);

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private MesContratsBusinessService mesContratsBusinessService;

	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

		JSONObject json = JSONFactoryUtil.createJSONObject();

		// Evaluated once and reused for both the attempt entry and the failure entry below.
		boolean isImpersonate = interialePortalUtil.isImpersonate(resourceRequest);
		if( isImpersonate ) {
			interialePortalUtil.logImpersonateAction(resourceRequest, "DOWNLOAD", InterialeImpersonationModuleEnum.MES_CONTRATS_DOW_CARTE_TP.toString() + " - Tentative");
		}
		PortletSession psession = resourceRequest.getPortletSession();
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// The client code may be null; it is handed to the service unchecked and plays no part in
		// the null tests here.
		String codeClientAlmerys = (String) psession.getAttribute("LIFERAY_SHARED_CODE_CLIENT_ALMERYS_CONNECTED_USER", PortletSession.APPLICATION_SCOPE);
		String beforeDownloadResponse = "success";

		// The card is looked up by member number, not by the session identifier. If this
		// conversion gives null, the card service is never called and the answer is "error".
		String numeroAdherent = interialePortalUtil.getNumeroAdherent(bpu);

		if (numeroAdherent != null) {
			// Only MesContratsException is caught; any other exception escapes doServeResource
			// before the JSON is written.
			try {
				CarteTp carteTp = mesContratsBusinessService.telechargerCarteTiersPayant(numeroAdherent, codeClientAlmerys);

				// Preparer la reponse
				if (carteTp == null || carteTp.getDocument() == null) {
					beforeDownloadResponse = "error";
				}

			} catch (MesContratsException e) {
				// The error line carries the member number, identifier and client code so one
				// failed generation can be traced to one member; the stack trace is emitted only
				// at debug level.
				LOGGER.error("Une erreur est survenue pendant la g\u00c3\u00a9n\u00c3\u00a9ration la carte tiers payant pour l'adherent " +
						"[numeroAdherent : " + numeroAdherent + " | BPU : " + bpu + " | codeClientAlmerys : " + codeClientAlmerys + " ] : " + e.getMessage());
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
				beforeDownloadResponse = "error";
				// The " - Echec" (failure) entry pairs with the " - Tentative" entry written at
				// the start. A null card or missing document gives "error" without writing this
				// entry.
				if( isImpersonate ) {
					interialePortalUtil.logImpersonateAction(resourceRequest, "DOWNLOAD", InterialeImpersonationModuleEnum.MES_CONTRATS_DOW_CARTE_TP.toString() + " - Echec");
				}
			}

		} else {
			beforeDownloadResponse = "error";
		}

		json.put("response", beforeDownloadResponse);
		// Always reached unless an uncaught exception escaped, so the reply is either "success" or
		// "error".
		resourceResponse.getWriter().write(json.toString());


	}

}
