/*
 * Answers a pre-download check for the school attestation with a JSON body of
 * {"response":"success"} or {"response":"error"}. It takes the connected user's identifier from
 * the application-scoped portlet session and calls the business service for the attestation. It
 * answers "error" when the identifier is missing, when no attestation or no document bytes come
 * back, or when the service throws.
 */
package com.orange.oab.interiale.mescontrats.command.action;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.orange.oab.interiale.mescontrats.business.model.AttestationFO;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Registered as "/preparer-telecharger-attestationScol"; the "/telecharger-attestationScol"
 * command repeats the same service call to stream the PDF.
 */
@Component(immediate = true,
		property = {
				"javax.portlet.name=MesContratsTelechargerDocuments",
				"mvc.command.name=/preparer-telecharger-attestationScol"
		},
		service = MVCResourceCommand.class)
public class PreparerTelechargerAttestationScolActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(PreparerTelechargerAttestationScolActionCommand.class);

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private MesContratsBusinessService mesContratsBusinessService;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

		JSONObject json = JSONFactoryUtil.createJSONObject();
		PortletSession psession = resourceRequest.getPortletSession();
		// Read in application scope so a value set by another portlet of the same web application
		// is visible; a null here leads straight to "error".
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// Optimistic default, overwritten by every failure branch.
		String beforeDownloadResponse = "success";

		if (bpu != null) {
			try {
				// Verification de l'existence de l'attestation
				AttestationFO attestationScol = mesContratsBusinessService.telechargerAttestationScolaire(bpu);

				// Preparer la reponse
				if (attestationScol == null || attestationScol.getDocument() == null) {
					beforeDownloadResponse = "error";
				}

			} catch (Exception e) {
				// Every exception is caught and mapped to "error" so a JSON reply is always
				// written; the exception object itself is not logged.
				LOGGER.error("Erreur lors de chargement de l'attestation de labellisation !");
				beforeDownloadResponse = "error";
			}
		} else {
			beforeDownloadResponse = "error";
		}
		json.put("response", beforeDownloadResponse);

		// Written as text through the writer, with no content type set here.
		resourceResponse.getWriter().write(json.toString());

	}

}
