/*
 * Renders the contracts page for an external connected user. render reads the BPU from the shared
 * session and asks MesContratsBusinessService for the contract view model. It then looks up FAQ
 * and alert web contents, documentation files, due-date notices, the labelling attestation flag,
 * legal booklets and permission flags, storing each as a request attribute for view.jsp. Internal
 * users, and requests with no user, skip all of this and only receive an isInterne marker.
 * activate runs at component activation and again on each configuration change, loading the typed
 * configuration and the logo properties that every render uses.
 */
package com.orange.oab.interiale.mescontrats.portlet;

import aQute.bnd.annotation.metatype.Configurable;

import com.liferay.journal.model.JournalArticle;
import com.liferay.journal.service.JournalArticleLocalServiceUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.kernel.workflow.WorkflowConstants;
import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.model.MesContratsFO;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration;
import com.orange.oab.interiale.mescontrats.constants.MesContratsPortletKeys;
import com.orange.oab.interiale.mescontrats.util.MesContratsPortletUtil;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.content.InterialeContentUtil;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, 
property = {
	"com.liferay.portlet.display-category=category.interiale",
	"com.liferay.portlet.instanceable=true",
	"javax.portlet.display-name=Mes contrats",
	"com.liferay.portlet.header-portlet-css=/css/main.css",
	"javax.portlet.init-param.template-path=/",
	"javax.portlet.init-param.view-template=/view.jsp",
	"javax.portlet.init-param.add-process-action-success-action=false",
	"javax.portlet.name=" + MesContratsPortletKeys.MES_CONTRATS,
	"javax.portlet.resource-bundle=content.Language",
	"javax.portlet.security-role-ref=power-user,user"
}, 
service = Portlet.class, configurationPid = "com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration")
public class MesContratsPortlet extends MVCPortlet {
	
	@Reference
	private MesContratsBusinessService mesContratsBusinessService;
	
	@Reference
	private InterialeUserUtil interialeUserUtil;
	
	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private InterialeContentUtil interialeContentUtil;
	
	@Reference 
	private InterialePermissionsUtil interialePermissionsUtil; 

	// Classpath resource read by readConfigurations into propsLogoGaranties, which is handed to
	// consulterContrat on each render.
	private static final String CONFIG_LOGO_GARANTIES = "logo_garanties.properties";

	// Properties.load adds to the existing entries, so reloading on a configuration change keeps
	// keys that were already loaded.
	private final Properties propsLogoGaranties = new Properties();

	// volatile so a configuration replaced by a @Modified call is seen by render threads already
	// serving requests.
	private volatile MesContratsPortletConfiguration configuration;

	private static final Log LOGGER = LogFactoryUtil.getLog(MesContratsPortlet.class);
		
	@Override
	public void render(RenderRequest renderRequest, RenderResponse renderResponse) throws IOException, PortletException {
		
		User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);

		// A null user takes the else branch just like an internal user, so both get only the
		// isInterne marker.
		if (connectedUser != null && !interialeUserUtil.isInterne(connectedUser.getCompanyId(), connectedUser.getUserId())) {
			
			// Récupération du numéro de bpu du client en session
			PortletSession psession = renderRequest.getPortletSession();
			// Null when no shared BPU is set; the value is passed unchanged to every lookup below.
			String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);

			try {
				
				boolean isImpersonate = interialePortalUtil.isImpersonate(renderRequest);
				if(isImpersonate) {
					interialePortalUtil.logImpersonateAction(renderRequest, "VIEW", InterialeImpersonationModuleEnum.MES_CONTRATS.toString());
				}
				
				// Stored as is, possibly null, so the JSP decides how a missing read-only flag is
				// treated.
				Boolean isRO  = (Boolean) psession.getAttribute("LIFERAY_SHARED_USER_CONNECTED_IS_RO", PortletSession.APPLICATION_SCOPE);
				renderRequest.setAttribute("isRO", isRO);
				
				// If this call throws, none of the attributes below are set, but the page still
				// renders through super.render.
				MesContratsFO mesContratsFO = mesContratsBusinessService.consulterContrat(bpu, configuration.gridsBenefitsFolderName(), propsLogoGaranties, renderRequest);
				renderRequest.setAttribute("mesContratsFO", mesContratsFO);
				
				ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY);
				// Liens vers les FAQ
				JournalArticle faqSanteArticle = JournalArticleLocalServiceUtil.fetchArticleByUrlTitle(themeDisplay.getScopeGroupId(), configuration.santeFAQWebContentTitle());
				if (faqSanteArticle != null) {
					renderRequest.setAttribute("faqSanteArticleId", faqSanteArticle.getArticleId());
					renderRequest.setAttribute("faqSanteArticleGroupId", faqSanteArticle.getGroupId());
				}
				JournalArticle faqPrevoyanceArticle = JournalArticleLocalServiceUtil.fetchArticleByUrlTitle(themeDisplay.getScopeGroupId(), configuration.prevoyanceFAQWebContentTitle());
				if (faqPrevoyanceArticle != null) {
					renderRequest.setAttribute("faqPrevoyanceArticleId", faqPrevoyanceArticle.getArticleId());
					renderRequest.setAttribute("faqPrevoyanceArticleGroupId", faqPrevoyanceArticle.getGroupId());
				}
				
				// The prevoyance list merges two folders, the RI RM statuts and the information
				// notices. It is deduplicated with distinct when stored, which relies on
				// DocumentOutput equality.
				List<DocumentOutput> prevOutputList = new ArrayList<>();
				// Récupération de la liste des documents pour la documentation de la prévoyance
				prevOutputList.addAll(interialePermissionsUtil.getDocumentationFiles(themeDisplay, themeDisplay.getScopeGroupId(), bpu, MesContratsPortletKeys.MES_CONTRATS_STATUS_RIRM_PREV_DOCUMENTATION_WS_KEY, configuration.statutsRIRMDocumentationFolderPath() ));
				prevOutputList.addAll(interialePermissionsUtil.getDocumentationFiles(themeDisplay, themeDisplay.getScopeGroupId(), bpu, MesContratsPortletKeys.MES_CONTRATS_NOTICE_PREV_DOCUMENTATION_WS_KEY, configuration.noticesInformationDocumentationFolderPath() )); 
				
				// get avis echeance
				try {
					// A failure here is logged and swallowed so the rest of the page still
					// renders; listAvisEcheance then stays unset.
					List<String> avisEcheances = mesContratsBusinessService.listeAvisEcheanceIds(bpu, configuration.dateDebutAvisEcheance());
					renderRequest.setAttribute("listAvisEcheance", avisEcheances);
				} catch (MesContratsException e) {
					LOGGER.error("Une erreur est survenue durant la récupération de l'avis d'echance " + "[BPU : " + bpu + " ] : " + e.getMessage());
				}
				
				// get Attestation de labellisation
				boolean canDownloadAttLab = true;
				
				try {
					canDownloadAttLab = mesContratsBusinessService.checkAttestationLabelisation(bpu);
				} catch (AttestationScolaireServiceException e) {
					LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration de l'attestation de labelisation "
							+ "[BPU : " + bpu + " ] : " + e.getMessage());
					canDownloadAttLab = false;
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}

				}
				renderRequest.setAttribute("canDownloadAttLab", canDownloadAttLab);
				
				// Listes des documents de documentation, sans doublons
				renderRequest.setAttribute("listDocsSante", interialePermissionsUtil.getDocumentationFiles(themeDisplay, themeDisplay.getScopeGroupId(), bpu, MesContratsPortletKeys.MES_CONTRATS_STATUS_RIRM_SANTE_DOCUMENTATION_WS_KEY, configuration.statutsRIRMDocumentationFolderPath()).stream().distinct().collect(Collectors.toList()));
				renderRequest.setAttribute("listDocsPrev", prevOutputList.stream().distinct().collect(Collectors.toList()));
				renderRequest.setAttribute("livretsAccueilSante", interialePermissionsUtil.getDocumentationFiles(themeDisplay, themeDisplay.getScopeGroupId(), bpu, MesContratsPortletKeys.MES_CONTRATS_LIVRET_ACCUEIL_SANTE_DOCUMENTATION_WS_KEY, configuration.livretsAccueilDocumentationFolderPath()).stream().distinct().collect(Collectors.toList()));
				renderRequest.setAttribute("livretsAccueilPrev", interialePermissionsUtil.getDocumentationFiles(themeDisplay, themeDisplay.getScopeGroupId(), bpu, MesContratsPortletKeys.MES_CONTRATS_LIVRET_ACCUEIL_PREV_DOCUMENTATION_WS_KEY, configuration.livretsAccueilDocumentationFolderPath()).stream().distinct().collect(Collectors.toList()));

				
				// Livret juridique
				DocumentOutput livretJuridique =  MesContratsPortletUtil.getLivretJuridique(themeDisplay, configuration.livretsJuridiquesDocumentationFolderPath(), themeDisplay.getScopeGroupId(), connectedUser);
			
				// A missing booklet only logs a warning and leaves the attribute unset.
				if (livretJuridique != null) {
					renderRequest.setAttribute("livretJuridique",livretJuridique);
				}else {
					if (LOGGER.isWarnEnabled()) {
						LOGGER.warn("Can not get correctly the livret juridique URL, something went wrong with list size");
					}
				}
				
				boolean canViewLivretJuriStatutSante = interialePermissionsUtil.hasPermission(bpu, MesContratsPortletKeys.MES_CONTRATS_LIVRET_JURIDIQUE_SANTE );
				boolean canViewLivretJuriStatutPrev = interialePermissionsUtil.hasPermission(bpu, MesContratsPortletKeys.MES_CONTRATS_LIVRET_JURIDIQUE_PREV);
				
				renderRequest.setAttribute("canViewLivretJuriStatutSante",canViewLivretJuriStatutSante);
				renderRequest.setAttribute("canViewLivretJuriStatutPrev", canViewLivretJuriStatutPrev);
				
				// Livret juridique statut santé
				String livretJuriSante = MesContratsPortletKeys.LIVRET_JURIDIQUE_STATUT_SANTE_NAME;
				// The statut booklet is fetched only when the permission holds, so the JSP must
				// test the matching canView flag before reading livretJuridiqueSante.
				if (canViewLivretJuriStatutSante) {
					DocumentOutput livretJuridiqueSante =  MesContratsPortletUtil.getLivretJuridiqueStatut(themeDisplay, configuration.livretsJuridiquesDocumentationFolderPath(), livretJuriSante);
					renderRequest.setAttribute("livretJuridiqueSante",livretJuridiqueSante);
				}
				
				// Livret juridique statut prévoyance
				String livretJuriPrev = MesContratsPortletKeys.LIVRET_JURIDIQUE_STATUT_PREV_NAME;
				// Same rule for prevoyance: without the permission, livretJuridiqueStatutPrev is
				// never set.
				if (canViewLivretJuriStatutPrev) {
					DocumentOutput livretJuridiqueStatutPrev =  MesContratsPortletUtil.getLivretJuridiqueStatut(themeDisplay, configuration.livretsJuridiquesDocumentationFolderPath(), livretJuriPrev);
					renderRequest.setAttribute("livretJuridiqueStatutPrev",livretJuridiqueStatutPrev);
				}
				
				// Renseignement des droit d'accès
				renderPermissions(renderRequest, bpu);

				// Runs last, so a PortalException from the alert lookups leaves every earlier
				// attribute already set.
				renderAlertContents(renderRequest, bpu);
			}
			catch (MesContratsException | PortalException e) {
				// Both exception types end here with a logged message, and rendering continues
				// with whatever attributes were set before the failure.
				LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration des contrats de l'utilisateur " + "[BPU : " + bpu + " ] : " + e.getMessage());

				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}
		}
		else {
			LOGGER.debug("Utilisateur interne Liferay");
			// A plain marker string that the JSP can test to show the internal-user view.
			renderRequest.setAttribute("isInterne", "isInterne");
		}
		// Reached in every branch, including after caught errors, so view.jsp is always rendered.
		super.render(renderRequest, renderResponse);
	}
	
	// Loads the four approved alert contents by URL title from the current site and takes their
	// French content. It then merges dynamic parameters for the BPU into each one before exposing
	// them to the JSP.
	private void renderAlertContents(RenderRequest renderRequest, String bpu) throws PortalException {
		
		ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY);
		
		JournalArticle alert1 = JournalArticleLocalServiceUtil.getLatestArticleByUrlTitle(themeDisplay.getScopeGroupId(), MesContratsPortletKeys.MES_CONTRATS_SANTE_PRESONNES_PROTEGEES_KEY, WorkflowConstants.STATUS_APPROVED);
		JournalArticle alert2 = JournalArticleLocalServiceUtil.getLatestArticleByUrlTitle(themeDisplay.getScopeGroupId(), MesContratsPortletKeys.MES_CONTRATS_SANTE_DOCUMENTATION_KEY, WorkflowConstants.STATUS_APPROVED);
		JournalArticle alert3 = JournalArticleLocalServiceUtil.getLatestArticleByUrlTitle(themeDisplay.getScopeGroupId(), MesContratsPortletKeys.MES_CONTRATS_PREV_PRESONNES_PROTEGEES_KEY, WorkflowConstants.STATUS_APPROVED);
		JournalArticle alert4 = JournalArticleLocalServiceUtil.getLatestArticleByUrlTitle(themeDisplay.getScopeGroupId(), MesContratsPortletKeys.MES_CONTRATS_PREV_DOCUMENTATION_KEY, WorkflowConstants.STATUS_APPROVED);
		
		// Locale.FRANCE.toString() yields the language id fr_FR, the form getContentByLocale
		// takes.
		renderRequest.setAttribute("santePersonnesProtegeesAlert", interialeContentUtil.mergeWithDynamicParameters(alert1.getContentByLocale(Locale.FRANCE.toString()), bpu, true, renderRequest));
		renderRequest.setAttribute("santeDocumentationAlert", interialeContentUtil.mergeWithDynamicParameters(alert2.getContentByLocale(Locale.FRANCE.toString()), bpu, true, renderRequest));
		renderRequest.setAttribute("prevoyancePersonnesProtegeesAlert", interialeContentUtil.mergeWithDynamicParameters(alert3.getContentByLocale(Locale.FRANCE.toString()), bpu, true, renderRequest));
		renderRequest.setAttribute("prevoyanceDocumentationAlert", interialeContentUtil.mergeWithDynamicParameters(alert4.getContentByLocale(Locale.FRANCE.toString()), bpu, true, renderRequest));
	
	}
	
	// Each flag is the result of hasPermission for the BPU on a dotted key, and the JSP uses the
	// flags to show or hide the matching sections.
	private void renderPermissions(RenderRequest renderRequest, String bpu) {
		
		// Section Contrat santé
        renderRequest.setAttribute("canViewSanteSection", interialePermissionsUtil.hasPermission(bpu, "contrat.sante"));  
		// Section Contenu, renseignements et personnes protégées
		renderRequest.setAttribute("canViewSanteBenefSection", interialePermissionsUtil.hasPermission(bpu, "contrat.sante.benef"));
		// Section Documentation
		renderRequest.setAttribute("canViewSanteDocuSection", interialePermissionsUtil.hasPermission(bpu, "contrat.sante.docu"));
		// Téléchargement de la carte tiers payant
		renderRequest.setAttribute("canDownloadCarteTpSante", interialePermissionsUtil.hasPermission(bpu, "contrat.sante.cartetp"));
		// Section FAQ
		renderRequest.setAttribute("canViewSanteFaqSection", interialePermissionsUtil.hasPermission(bpu, "contrat.sante.faq"));
		// Section Contrat prévoyance
		renderRequest.setAttribute("canViewPrevoyanceSection", interialePermissionsUtil.hasPermission(bpu, "contrat.prevoyance"));
		// Section Contenu, renseignements et personnes protégées
		renderRequest.setAttribute("canViewPrevoyanceBenefSection", interialePermissionsUtil.hasPermission(bpu, "contrat.prevoyance.benef"));
		// Section Documentation
		renderRequest.setAttribute("canViewPrevoyanceDocuSection", interialePermissionsUtil.hasPermission(bpu, "contrat.prevoyance.docu"));
		// Section FAQ prévoyance
		renderRequest.setAttribute("canViewPrevoyanceFaqSection", interialePermissionsUtil.hasPermission(bpu, "contrat.prevoyance.faq"));
	}
	
	// Loads the logo properties from this class's classloader. An IOException is logged and the
	// properties keep their previous entries, and the stream is closed in finally whether or not
	// loading succeeded.
	private void readConfigurations() {

		InputStream is = null;

		try {

			is = MesContratsPortlet.class.getClassLoader().getResourceAsStream(CONFIG_LOGO_GARANTIES);
			propsLogoGaranties.load(is);

		}
		catch (IOException ioe) {
			LOGGER.error(ioe);
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (IOException ioe) {
					LOGGER.error(ioe);
				}
			}
		}
	}
	
	// Both annotations route the first activation and every configuration update here, rebuilding
	// the configuration from the property map and reloading the logo properties.
	@Activate
	@Modified
	private void activate(Map<String, Object> properties) {
		LOGGER.debug("Activating Mes contrats Portlet...");
		configuration = Configurable.createConfigurable(MesContratsPortletConfiguration.class, properties);
		
		readConfigurations();
	}
}
