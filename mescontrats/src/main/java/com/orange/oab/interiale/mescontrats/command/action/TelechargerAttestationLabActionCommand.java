/*
 * Streams the labelling attestation to the browser as a PDF attachment. It reads the user's
 * identifier from the application-scoped portlet session and fetches the attestation through the
 * business service. It writes the document bytes only when both the attestation and its document
 * are present. In every other case, the method returns without writing a body. The
 * "/preparer-telecharger-attestationLab" command runs the same service call and reports only
 * whether a document would be found.
 */
package com.orange.oab.interiale.mescontrats.command.action;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.orange.oab.interiale.mescontrats.business.model.AttestationFO;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;

import java.io.OutputStream;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true,
        property = {
                "javax.portlet.name=MesContratsTelechargerDocuments",
                "mvc.command.name=/telecharger-attestationLab"
        },
        service = MVCResourceCommand.class)
public class TelechargerAttestationLabActionCommand extends BaseMVCResourceCommand {

    private static final Log LOGGER = LogFactoryUtil.getLog(TelechargerAttestationLabActionCommand.class);
    // Set on the response so the browser handles the bytes as a PDF file.
    private static final String PDF_MIME_TYPE = "application/pdf";

    @Reference
    private InterialePortalUtil interialePortalUtil;

    @Reference
    private MesContratsBusinessService mesContratsBusinessService;

    @Override
    protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

        PortletSession psession = resourceRequest.getPortletSession();
        String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
        // With no identifier in the session, nothing is fetched and the response is left empty.
        if (bpu != null) {
            try {
                AttestationFO attestation = mesContratsBusinessService.telechargerAttestationLabelisation(bpu);
                // A null attestation or missing document also ends the call silently, with no body
                // and no log entry.
                if (attestation != null && attestation.getDocument() != null) {
                    resourceResponse.setContentType(PDF_MIME_TYPE);
                    // Example: member number 12345 gives "attestation_labelisation_12345.pdf"; a
                    // null member number formats as "attestation_labelisation_null.pdf".
                    resourceResponse.addProperty("Content-disposition", "attachment; filename=" + String.format("attestation_labelisation_%s.pdf", attestation.getNumAdherent()));
                    OutputStream out = resourceResponse.getPortletOutputStream();
                    out.write(attestation.getDocument());
                    // The whole document is written in one call; closing the stream ends the
                    // response body.
                    out.close();
                }
            } catch (AttestationScolaireServiceException e) {
                // Only AttestationScolaireServiceException is caught and logged here, with the
                // full stack trace at debug level; other exceptions leave the method.
                LOGGER.error("Une erreur est survenue pendant la g\u00c3\u00a9n\u00c3\u00a9ration l'attestation de labelisation pour l'adherent [BPU : " + bpu + e.getMessage());
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(e.getMessage(), e);
                }
            }
        }

    }
}
