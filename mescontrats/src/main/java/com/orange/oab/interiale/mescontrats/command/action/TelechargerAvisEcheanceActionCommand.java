/*
 * Streams a due-date notice PDF for the connected user. Under impersonation, it logs the attempt
 * first. It then reads the requested notice name from the "avis-echeance-name" parameter and the
 * user's identifier from the application-scoped session. It asks the business service for the
 * document bytes using both values and the configured start date. When bytes come back, they are
 * sent as an attachment and an impersonated download is logged as completed. activate builds the
 * configuration at startup and rebuilds it on each update.
 */
package com.orange.oab.interiale.mescontrats.command.action;

import aQute.bnd.annotation.metatype.Configurable;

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

import java.io.OutputStream;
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
				"mvc.command.name=/telecharger-avis-echeance"
		},
		service = MVCResourceCommand.class)
public class TelechargerAvisEcheanceActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TelechargerAvisEcheanceActionCommand.class);
	
	private static final String AVIS_ECHEANCE_2020_KEY = "avis.echeance.2020";
	private static final String AVIS_ECHEANCE_2021_KEY = "avis.echeance.2021";
	private static final String AVIS_ECHEANCE_2020_VALUE = "Avis_echeance_2021.pdf";
	private static final String AVIS_ECHEANCE_2021_VALUE = "Avis_echeance_2021.pdf";

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private MesContratsBusinessService mesContratsBusinessService;

	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;
	
	// Swapped wholesale by activate; volatile so each request reads the latest configuration
	// without locking.
	private volatile MesContratsPortletConfiguration configuration;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {

		// Checked once and reused for the attempt entry and the completion entry.
		boolean isImpersonate = interialePortalUtil.isImpersonate(resourceRequest);
		if( isImpersonate ) {
			interialePortalUtil.logImpersonateAction(resourceRequest, "DOWNLOAD", InterialeImpersonationModuleEnum.MES_CONTRATS_DOW_AVIS_ECHEANCE.toString() + " - Tentative");
		}
		// ParamUtil returns an empty string rather than null when the parameter is absent, so the
		// service always receives a non-null name.
		final String idParam = ParamUtil.getString(resourceRequest, "avis-echeance-name");	
		PortletSession psession = resourceRequest.getPortletSession();
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// A null result means no document: the method returns with nothing written and no
		// completion entry logged.
		byte[] documentsAvisEcheanceList = mesContratsBusinessService.telechargerAvisEcheance(bpu, idParam, configuration.dateDebutAvisEcheance());
		if( documentsAvisEcheanceList != null ){
			String documentName = "";
			// The attachment is always named by this constant, whichever notice name was
			// requested.
			documentName = AVIS_ECHEANCE_2021_VALUE;
			resourceResponse.addProperty("Content-Disposition", "attachment;filename=" + documentName );
			resourceResponse.setContentType("application/pdf");
			OutputStream out = resourceResponse.getPortletOutputStream();
			out.write(documentsAvisEcheanceList);
			// Flushing before close pushes any buffered bytes before the stream ends.
			out.flush();
			out.close();
			// Logged without a suffix and only after the bytes are written; if writing throws,
			// only the " - Tentative" entry exists for this request.
			if( isImpersonate ) {
				interialePortalUtil.logImpersonateAction(resourceRequest, "DOWNLOAD", InterialeImpersonationModuleEnum.MES_CONTRATS_DOW_AVIS_ECHEANCE.toString());				
			}

		}
	}
	
	// Runs on activation and on every configuration update, wrapping the property map in a typed
	// MesContratsPortletConfiguration whose dateDebutAvisEcheance is passed to the service above.
	@Activate
	@Modified
	private void activate(Map<String, Object> properties) {
		LOGGER.debug("Activating Mes contrats Portlet...");
		this.configuration = Configurable.createConfigurable(MesContratsPortletConfiguration.class, properties);
	}

}
