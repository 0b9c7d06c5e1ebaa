/*
 * Renders the main Nous écrire page, where a member starts a request, using view.jsp. For a
 * member, doView fills the request with several things: permission flags, the hidden-alert choice,
 * a web-content alert merged with member data, the domain and theme list, the request-page URL, a
 * beneficiary list and a resiliation flag. The alert, the URL, the beneficiary list and the
 * resiliation flag each have their own try block, so a failing lookup leaves only its own
 * attribute unset. The domain list has no catch here. setPermissionInAttribute and
 * displayResiliation are helpers called only from doView. There is no activate method, and the
 * single configuration is read per instance through ThemeDisplay.
 */
package com.orange.oab.interiale.nousecrire.portlet;

import com.liferay.journal.model.JournalArticle;
import com.liferay.journal.service.JournalArticleLocalServiceUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.module.configuration.ConfigurationException;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.kernel.workflow.WorkflowConstants;
import com.orange.oab.interiale.nousecrire.business.model.DomaineWebTransfert;
import com.orange.oab.interiale.nousecrire.business.service.HistoriqueBusinessService;
import com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration;
import com.orange.oab.interiale.nousecrire.util.NousEcrireUtil;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.content.InterialeContentUtil;
import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.Beneficiaire;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.Garantie;
import com.orange.oab.interiale.ws.contrat.model.constant.TypeLienFamilial;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;
import com.orange.oab.interiale.ws.resiliation.exception.ResiliationServiceException;
import com.orange.oab.interiale.ws.resiliation.service.ResiliationWebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

	/**
	 * Prise en charge de la vue Main page
	 * du module <b>Nous écrire</b>.
	 *
	 * @see MVCPortlet
	 */
	@Component(
		immediate = true,
		property = {
			"com.liferay.portlet.display-category=category.interiale",
			"com.liferay.portlet.css-class-wrapper=nous-ecrire-portlet",
			"com.liferay.portlet.instanceable=true",
			"portlet-setup-show-borders-default=false",
			"javax.portlet.display-name=Nous ecrire",
			"javax.portlet.init-param.template-path=/",
			"javax.portlet.init-param.view-template=/view.jsp",
			"com.liferay.portlet.header-portlet-css=/css/main.css",
			"javax.portlet.init-param.add-process-action-success-action=false",
			"javax.portlet.name=NousEcrire",
			"javax.portlet.resource-bundle=content.Language",
			"javax.portlet.security-role-ref=power-user,user"
		},
		service = Portlet.class,
		configurationPid = "com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration"
	)
	public class NousEcrirePortlet extends MVCPortlet{

		/**
		 * Logger.
		 */
		private static final Log LOGGER = LogFactoryUtil.getLog(NousEcrirePortlet.class);

		/**
		 * Service métier.
		 */
		@Reference
		private HistoriqueBusinessService service;

		/**
		 * Utilitaire Interiale.
		 */
		@Reference
		private InterialeUserUtil interialeUserUtil;

		/**
		 * Utilitaire Interiale.
		 */
		@Reference
		private InterialePortalUtil interialePortalUtil;

		/**
		 * Utilitaire Interiale.
		 */
		@Reference
		private NousEcrireUtil nousEcrireUtil;
		
		/**
		 * Web Service sur les Contrats.
		 */
		@Reference
	    private ContratWebService contratWebService;
		
		/**
		 * Utilitaire Interiale.
		 */
		@Reference
		private InterialePermissionsUtil interialePermissionsUtil;

		/**
		 * Utilitaire Interiale.
		 */
		@Reference
		private InterialeContentUtil interialeContentUtil;
		
		/**
		 * Web Service sur les résiliations.
		 */
		@Reference
		private ResiliationWebService resiliationWebService;
		
		

		// A null or internal user gets only isInterne. Any other user goes through the steps below
		// in order and then falls through to MVCPortlet rendering.
		@Override
		public void doView(RenderRequest renderRequest, RenderResponse renderResponse) throws IOException, PortletException {
			User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);
			// Read before the branch because the member path uses it for the scope group id and
			// for the instance configuration.
			ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY);

			if (connectedUser == null || interialeUserUtil.isInterne(connectedUser.getCompanyId(), connectedUser.getUserId())) {
				LOGGER.debug("Utilisateur interne Liferay");
				renderRequest.setAttribute("isInterne", "isInterne");
			} else {

				boolean isImpersonate = interialePortalUtil.isImpersonate(renderRequest);
				renderRequest.setAttribute("isImpersonate", isImpersonate);
				if (isImpersonate) {
					interialePortalUtil.logImpersonateAction(renderRequest, "VIEW", InterialeImpersonationModuleEnum.NOUS_ECRIRE.toString());
				}

				
				PortletSession psession = renderRequest.getPortletSession();
				// This application-scope value keys every later lookup: permissions, alert merge,
				// domains, contracts and resiliation.
				String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
				
				// The three flags are set right after the BPU is read, before any remote lookup.
				setPermissionInAttribute(renderRequest, bpu);
				
				// Read in APPLICATION_SCOPE, where the alert choice command stores it. It is null
				// until something stores it.
				String hasAlreadyHiddenAlert = (String) psession.getAttribute("HIDE_NOUS_ECRIRE_ALERT_MESSAGE", PortletSession.APPLICATION_SCOPE);
				renderRequest.setAttribute("hasAlreadyHiddenAlert", hasAlreadyHiddenAlert);

				/* Récupération de l'alerte Nous écrire */
				try {
					// Takes the latest approved article with this URL title in the current scope
					// group. Its French-locale content is merged with dynamic parameters for this
					// BPU. A PortalException leaves nousEcrireAlert unset.
					JournalArticle alert = JournalArticleLocalServiceUtil.getLatestArticleByUrlTitle(themeDisplay.getScopeGroupId(), "nous-ecrire-closeable-alert", WorkflowConstants.STATUS_APPROVED);
					renderRequest.setAttribute("nousEcrireAlert", interialeContentUtil.mergeWithDynamicParameters(alert.getContentByLocale(Locale.FRANCE.toString()), bpu, true, renderRequest));
				} catch (PortalException e) {
					LOGGER.error("Une erreur est survenue lors du render du contenu de l'alert [BPU : " + bpu + " | UrlTitle : " + "nous-ecrire-closeable-alert" + " ] : " + e.getMessage());
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}
					
				}

				/* Récupération des domaines / thèmes */
				String codeAffinitaire = (String) psession.getAttribute("LIFERAY_SHARED_GROUPE_AFFINITAIRE_CONNECTED_USER", PortletSession.APPLICATION_SCOPE);
				// Computed from the scope group, the BPU and the affinity code. It has no local
				// catch, so an exception thrown here leaves this method.
				List<DomaineWebTransfert> domaineWebTransfertList = nousEcrireUtil.getDomaineWebTransfertList(themeDisplay.getScopeGroupId(), bpu, codeAffinitaire);
				renderRequest.setAttribute("domaineWebTransfertList", domaineWebTransfertList);
				
				/* Récupération des Urls vers Effectuer une demande */
			    try {
			    	// Read from this instance's configuration, so each placed instance can point
			    	// to its own request page.
			    	NousEcrirePortletConfiguration config = themeDisplay.getPortletDisplay().getPortletInstanceConfiguration(NousEcrirePortletConfiguration.class);
			        renderRequest.setAttribute("nousEcrireEffectuerUneDemandePageURL", config.nousEcrireEffectuerUneDemandePageURL());

			    } catch (ConfigurationException e) {
			    	LOGGER.error("Une erreur est survenue lors de la rÃ©cupÃ©ration de la configuration de la portlet : " + e.getMessage());
			    	if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}		    	
			    }
			    
			    /* Récupération de la liste des bénéficiaires */
			    String numAdherent = interialePortalUtil.getNumeroAdherent(bpu);
			    // numAdherent is computed before the try so the catch block can include it in its
			    // log line.
			    try{
			    	
			    	// Récupération des contrats
			        ListContratByWebServiceInput input = ListContratByWebServiceInput.builder()
			                .groupes("garanties,garanties.beneficiaires")
			                .criteres("garanties.beneficiaires.bpuPersonne='" + bpu + "'")
			                .build();
			        
			        // The groups ask for guarantees with their beneficiaries, and the criteria
			        // keep only contracts where this BPU appears as a beneficiary.
			        List<Contrat> contrats = contratWebService.listerContrat(input);

			    	// Filtrage des contrats pour ne garder que ceux où l'adhérent est membre participant.
			    	List<Contrat> contratsMP = new ArrayList<>();
					// A contract is added once for each beneficiary entry that has this BPU and
					// the participating-member link. For example, if the member is a participating
					// member in two guarantees of one contract, that contract is added twice.
					for(Contrat c : contrats){
						for(Garantie g : c.getGaranties()){
							for(Beneficiaire b : g.getBeneficiaires()){
								if(b.getBpu().equals(bpu) && b.getLienFamilial() == TypeLienFamilial.MEMBRE_PARTICIPANT )
									contratsMP.add(c);
							}
						}
					}
			    	
					// Passes the filtered contracts, null and numAdherent to
					// getListBenefIdsFromContrats.
					List<BeneficiaireOutput> beneficiaires = interialePortalUtil.getListBenefIdsFromContrats(contratsMP, null, numAdherent);
			        if(beneficiaires !=null && !beneficiaires.isEmpty()){
			        	// L'adhérent principal est placé en tête de liste
			        	BeneficiaireOutput beneficiaireOutputPrincipalAdh = beneficiaires.stream().filter(b -> bpu.equals(b.getBpu())).findAny().get();
			            int principalAdhIdx = beneficiaires.indexOf(beneficiaireOutputPrincipalAdh);
			            // The member's entry is swapped with the head, and all other positions
			            // stay the same. For example, [A, B, P, C] becomes [P, B, A, C].
			            beneficiaires.set(principalAdhIdx, beneficiaires.get(0));
			            beneficiaires.set(0, beneficiaireOutputPrincipalAdh);
			        }
			        // Set even when the list is null or empty. The attribute is missing only when
			        // the contract service fails.
			        renderRequest.setAttribute("beneficiaires", beneficiaires);
			    } catch(ContratServiceException e){
			    	// A contract-service failure leaves beneficiaires unset. displayResiliation
			    	// still runs after this block.
			    	LOGGER.error("Une erreur est survenue lors de la rÃ©cupÃ©ration des contrats  [BPU : " + bpu + " | numAdherent : " + numAdherent + " ] : " + e.getMessage());
			    	if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}		    	
			    }
			    
			    renderRequest.setAttribute("displayResiliation", displayResiliation(bpu));
			    
			}

			// Appel de la méthode parente

			super.doView(renderRequest, renderResponse);
		}
		
		// True when the member has no resiliation under way. A failure of the resiliation web
		// service is logged and hides the resiliation.
		private boolean displayResiliation(String bpu) {
			try {
				return resiliationWebService.getResilisation(bpu) == null;
			} catch (ResiliationServiceException e) {
				LOGGER.error("Une erreur est survenue lors de la recuperation de la resiliation [BPU : " + bpu + " ] : " + e.getMessage());
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
				return false;
			}
		}
		
		// Each flag is the result of hasPermission for one permission key and this BPU. The keys
		// cover posting a request, the health and provident resiliation request, and access to the
		// resiliation request.
		private void setPermissionInAttribute(RenderRequest renderRequest, String bpu){
			renderRequest.setAttribute("canPostDocDemande", interialePermissionsUtil.hasPermission(bpu, "nousecrire.demande"));
			renderRequest.setAttribute("canCancelPrevSante", interialePermissionsUtil.hasPermission(bpu, "nousecrire.demande.resiliation.santeprev"));
			renderRequest.setAttribute("canCancelContrat", interialePermissionsUtil.hasPermission(bpu, "nousecrire.accessibilite.demande.resiliation"));
		}

	}
