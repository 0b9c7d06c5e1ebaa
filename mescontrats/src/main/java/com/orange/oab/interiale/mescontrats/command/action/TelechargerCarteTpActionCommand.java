/*
 * Serves a resource request that streams the connected member's third-party payment card as a
 * downloadable PDF. doServeResource reads the BPU and the client code from the application-scoped
 * portlet session and resolves the member number through InterialePortalUtil. It then asks
 * MesContratsBusinessService for the card and writes the card's bytes to the response. The command
 * is registered under the download portlet's name with the command name /telecharger-cartetp, so
 * resource URLs must target that portlet and that command name. When the session is impersonated,
 * the download is logged after the bytes have been written.
 */
package com.orange.oab.interiale.mescontrats.command.action;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.mescontrats.constants.MesContratsPortletKeys;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;

import java.io.OutputStream;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = { "javax.portlet.name="
		+ MesContratsPortletKeys.MES_CONTRATS_TELECHARGER_DOCUMENTS,
		"mvc.command.name=/telecharger-cartetp" }, service = MVCResourceCommand.class)
public class TelechargerCarteTpActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TelechargerCarteTpActionCommand.class);
	
	// Set as the response content type so the browser handles the written bytes as a PDF.
	private static final String PDF_MIME_TYPE = "application/pdf";
	
	@Reference
	private InterialePortalUtil interialePortalUtil;
	
	@Reference
	private MesContratsBusinessService mesContratsBusinessService;
	
	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;
	
	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {
		// Récupération du numéro de bpu du client en session
		PortletSession psession = resourceRequest.getPortletSession();
		// Application scope makes attributes set by other portlets of the same web application
		// visible here. A missing attribute gives null, which is passed on as is.
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		String codeClientAlmerys = (String) psession.getAttribute("LIFERAY_SHARED_CODE_CLIENT_ALMERYS_CONNECTED_USER", PortletSession.APPLICATION_SCOPE);
		
		// On récupère le n° d'adhérent à partir du bpu
		String numeroAdherent = interialePortalUtil.getNumeroAdherent(bpu);
		// Without a member number nothing is written and nothing is logged, so the client receives
		// an empty response.
		if (numeroAdherent != null) {

			try {
				CarteTp carteTp = mesContratsBusinessService.telechargerCarteTiersPayant(numeroAdherent, codeClientAlmerys);

				// A missing card, or a card without document bytes, likewise ends with an empty
				// response rather than an error.
				if (carteTp != null && carteTp.getDocument() != null) {

					resourceResponse.setContentType(PDF_MIME_TYPE);
					// The file name comes from the card's own member number, so member 123
					// downloads carte_tp_123.pdf. The attachment disposition makes the browser
					// save the file instead of displaying it.
					resourceResponse.addProperty("Content-disposition", "attachment; filename=" + String.format("carte_tp_%s.pdf", carteTp.getNumAdherent()));
					OutputStream out = resourceResponse.getPortletOutputStream();
					out.write(carteTp.getDocument());
					out.close();
					
					// Impersonation is checked only after the write, so only completed downloads
					// are recorded under the DOWNLOAD action.
					boolean isImpersonate = interialePortalUtil.isImpersonate(resourceRequest);
					if(isImpersonate) {
						interialePortalUtil.logImpersonateAction(resourceRequest, "DOWNLOAD", InterialeImpersonationModuleEnum.MES_CONTRATS_DOW_CARTE_TP.toString());
					}
				}
			}
			catch (MesContratsException e) {
				// Only MesContratsException is caught here, and it is logged with the BPU and
				// client code to identify the member. Any other exception propagates to
				// BaseMVCResourceCommand.
				LOGGER.error("Une erreur est survenue pendant la gÃ©nÃ©ration la carte tiers payant pour l'adherent " + "[BPU : " + bpu + " | codeClientAlmerys : "
						+ codeClientAlmerys + " ] : " + e.getMessage());

				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}
		}
	}

}
