/*
 * Builds the download page for a connected external user. It reads that user's BPU from the
 * application-scoped portlet session and asks the business service for the due-notice ids since
 * the configured start date. It also looks up the user's legal booklet in the configured document
 * folder and checks eligibility for the labelisation and school attestations and the health card.
 * Each result goes into a request attribute for the JSP. Internal or anonymous users only get the
 * `isInterne` flag. `activate` must have set the configuration before `render` reads it.
 */
package com.orange.oab.interiale.mescontrats.portlet;

import aQute.bnd.annotation.metatype.Configurable;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration;
import com.orange.oab.interiale.mescontrats.util.MesContratsPortletUtil;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = {
		// properties for portlet
		"com.liferay.portlet.display-category=category.interiale",
		"com.liferay.portlet.instanceable=true",
		"javax.portlet.display-name=Mes contrats - Telecharger documents",
		"com.liferay.portlet.header-portlet-css=/css/main.css",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/telecharger-documents.jsp",
		"javax.portlet.init-param.add-process-action-success-action=false",
		"javax.portlet.name=MesContratsTelechargerDocuments",
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
		},
service = Portlet.class,
configurationPid = "com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration")
public class TelechargerDocumentsPortlet extends MVCPortlet {
	
	@Reference
	private MesContratsBusinessService mesContratsBusinessService;
	@Reference
	private InterialeUserUtil interialeUserUtil;
	@Reference 
	private InterialePortalUtil interialePortalUtil;
	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;
	
	// Volatile because `activate` replaces it on configuration changes while render threads may be
	// reading it.
	private volatile MesContratsPortletConfiguration configuration;
	
	private final static Log LOGGER = LogFactoryUtil.getLog(TelechargerDocumentsPortlet.class);
	
	@Override
	public void render(RenderRequest renderRequest, RenderResponse renderResponse) throws IOException, PortletException {
		User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);
		 // The external branch runs only when a user is connected and is not internal, so a null
		 // user also falls through to the `isInterne` branch.
		 if(connectedUser != null && !interialeUserUtil.isInterne(connectedUser.getCompanyId(), connectedUser.getUserId())){
				PortletSession psession = renderRequest.getPortletSession();
				// Shared at application scope, so another portlet or hook must have stored it; if
				// it is absent the null BPU is passed to every service call below.
				String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
				try {
					// If this throws, `listAvisEcheance` is left unset and the rest of the page
					// still renders.
					List<String> avisEcheances = mesContratsBusinessService.listeAvisEcheanceIds(bpu, configuration.dateDebutAvisEcheance());
					renderRequest.setAttribute("listAvisEcheance", avisEcheances);
				} catch (MesContratsException e) {
					LOGGER.error("Une erreur est survenue durant la récupération de l'avis d'echance [BPU : " + bpu + " ] : " + e.getMessage());
				}
		
				ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY);
				DocumentOutput livretJuridique = null;
				try {
					// Uses the current page's scope group; the util installs a permission checker
					// for this user, reads the document name from the user's `document_juridique`
					// expando, then walks the folder path segment by segment, returning null when
					// any folder or the file is missing.
					livretJuridique = MesContratsPortletUtil.getLivretJuridique(themeDisplay, configuration.livretsJuridiquesDocumentationFolderPath(), themeDisplay.getScopeGroupId(), connectedUser);
				} catch (PortalException e1) {
					LOGGER.warn("Can not get correctly the livret juridique URL, something went wrong with list size :: doc1click");
				}
				if (livretJuridique != null){
					renderRequest.setAttribute("livretJuridique", livretJuridique);
				} else if (LOGGER.isWarnEnabled()){
					LOGGER.warn("Can not get correctly the livret juridique URL, something went wrong with list size");
				}
		
				// Starts true but is always overwritten, either by the service result or by false
				// in the catch.
				boolean canDownloadAttLab = true;
				try{
					canDownloadAttLab = mesContratsBusinessService.checkAttestationLabelisation(bpu);
				} catch (AttestationScolaireServiceException e){
					LOGGER.error("Une erreur est survenue durant la r\u00c3\u00a9cup\u00c3\u00a9ration de l'attestation de labelisation [BPU : " + bpu + " ] : " + e.getMessage());
					canDownloadAttLab = false;
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}
				}
				renderRequest.setAttribute("canDownloadAttLab", canDownloadAttLab);
				
				// Both checks must pass; because of `&&`, the permission lookup is skipped when
				// the attestation check returns false.
				boolean canDownloadAttScolaire = false;
				try {
					canDownloadAttScolaire = mesContratsBusinessService.checkAttestationScolaire(bpu) && interialePermissionsUtil.hasPermission(bpu, "eamb.liens.telecharger.attestation.scolaire.doc1clic");
				}catch(AttestationScolaireServiceException e) {
					LOGGER.error("Une erreur est survenue durant la r\u00c3\u00a9cup\u00c3\u00a9ration de l'attestation de labelisation [BPU : " + bpu + " ] : " + e.getMessage());
					canDownloadAttScolaire = false;
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}
				}				
				renderRequest.setAttribute("canDownloadAttScol", canDownloadAttScolaire);
				
				// Adds `canDownloadCarteTpSante`, which is only set for external users.
				renderPermissions(renderRequest,	bpu);
		}else{
			LOGGER.debug("Utilisateur interne Liferay");
			renderRequest.setAttribute("isInterne", "isInterne");
		}
		// Runs for both branches and only after the attributes are set, so the view template sees
		// them.
		super.render(renderRequest, renderResponse);
	}
	
	private void renderPermissions(final RenderRequest renderRequest, final String bpu) {
		renderRequest.setAttribute("canDownloadCarteTpSante",
				interialePermissionsUtil.hasPermission(bpu, "contrat.sante.cartetp"));
	}

	// Bound to activation and to every configuration modification, so the typed configuration is
	// rebuilt from the latest properties each time.
	@Activate
	@Modified
	private void activate(Map<String, Object> properties) {
		LOGGER.debug("Activating Mes contrats Telecharger Documents Portlet...");
		configuration = Configurable.createConfigurable(MesContratsPortletConfiguration.class, properties);
	}
}
