/*
 * Answers a pre-download check for the labelling attestation with a small JSON body, either
 * {"response":"success"} or {"response":"error"}. The page can use it to learn whether a document
 * exists before it asks for the file itself. It reads the connected user's identifier from the
 * application-scoped portlet session and asks the business service for the attestation. It reports
 * "error" if the identifier is absent, if the service returns no attestation or no document bytes,
 * or if the call throws.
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
 * Registered as the "/preparer-telecharger-attestationLab" resource command;
 * "/telecharger-attestationLab" makes the same service call to stream the file.
 */
@Component(immediate = true,
        property = {
                "javax.portlet.name=MesContratsTelechargerDocuments",
                "mvc.command.name=/preparer-telecharger-attestationLab"
        },
        service = MVCResourceCommand.class)
public class PreparerTelechargerAttestationLabActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(PreparerTelechargerAttestationLabActionCommand.class);

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private MesContratsBusinessService mesContratsBusinessService;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

		JSONObject json = JSONFactoryUtil.createJSONObject();
		PortletSession psession = resourceRequest.getPortletSession();
		// Application scope lets this portlet read a value stored by other portlets of the same
		// web application; a lookup in the default portlet scope would return null here.
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// Starts as "success"; each failing branch below overwrites it with "error".
		String beforeDownloadResponse = "success";

		if (bpu != null) {
			try {
				// Verification de l'existence de l'attestation
				AttestationFO attestationLab = mesContratsBusinessService.telechargerAttestationLabelisation(bpu);

				// Preparer la reponse
				if (attestationLab == null || attestationLab.getDocument() == null) {
					beforeDownloadResponse = "error";
				}

			} catch (Exception e) {
				// Any exception from the service becomes "error", so the client still gets a
				// well-formed JSON reply; only this fixed message is logged, not the exception.
				LOGGER.error("Erreur lors de chargement de l'attestation de labellisation !");
				beforeDownloadResponse = "error";
			}
		} else {
			beforeDownloadResponse = "error";
		}
		json.put("response", beforeDownloadResponse);

		// The JSON text goes through the writer; no content type is set in this method.
		resourceResponse.getWriter().write(json.toString());

	}

}
