/*
 * Renders the "Déclarer un litige en ligne" portlet by setting request attributes and then
 * delegating to MVCPortlet's doView. For a connected external user, it records whether the session
 * is impersonated and loads the member identity from the BPU held in the application-scoped
 * session. It also resolves the terms-of-use article named in the instance configuration. When no
 * user is connected, or the user is internal, only isInterne is set. Failed lookups are logged and
 * leave their attributes unset, so the page still renders.
 */
package com.orange.oab.interiale.messervices.juridiques.portlet;

import com.liferay.journal.model.JournalArticle;
import com.liferay.journal.service.JournalArticleService;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.module.configuration.ConfigurationException;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.orange.oab.interiale.messervices.juridiques.business.MesServicesJuridiquesBusiness;
import com.orange.oab.interiale.messervices.juridiques.conf.ServicesJuridiquesPortletConfiguration;
import com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiquesPortletKeys;
import com.orange.oab.interiale.messervices.juridiques.exception.MonCompteException;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;

import java.io.IOException;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * The Class DeclarerLitigeEnLignePortlet.
 */
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=category.interiale",
		"com.liferay.portlet.css-class-wrapper=mes-services-juridiques-portlet",
		"com.liferay.portlet.footer-portlet-javascript=/js/data.js",
		"com.liferay.portlet.footer-portlet-javascript=/js/utils.js",
		"com.liferay.portlet.instanceable=false",
		"portlet-setup-show-borders-default=false",
		"javax.portlet.display-name=Déclarer un litige en ligne",
		"com.liferay.portlet.header-portlet-css=/css/intlTelInput.css",
		"com.liferay.portlet.header-portlet-css=/css/main.css",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/view.jsp",
		"javax.portlet.init-param.add-process-action-success-action=false",
		"javax.portlet.name=" + MesServicesJuridiquesPortletKeys.DECLARER_LITIGE_EN_LIGNE_PORTLET,
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class
)
public class DeclarerLitigeEnLignePortlet extends MVCPortlet {

	/** The Constant LOGGER. */
	private static final Log LOGGER = LogFactoryUtil.getLog(DeclarerLitigeEnLignePortlet.class);

	/** The interiale portal util. */
	@Reference
	private InterialePortalUtil interialePortalUtil;

	/** The interiale user util. */
	@Reference
	private InterialeUserUtil interialeUserUtil;

	/** The journal article service. */
	@Reference
	private JournalArticleService journalArticleService;

	/** The mes services juridiques business. */
	@Reference
	private MesServicesJuridiquesBusiness mesServicesJuridiquesBusiness;

	/**
	 * Do view.
	 *
	 * @param renderRequest the render request
	 * @param renderResponse the render response
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws PortletException the portlet exception
	 */
	@Override
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse)
			throws IOException, PortletException {

		// getConnectedUser may return null; that case fails the condition below and falls into the
		// internal-user branch.
		User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);
		// Short-circuit evaluation means isInterne is only asked about a non-null user, and only
		// external users enter this branch.
		if(connectedUser != null && !interialeUserUtil.isInterne(connectedUser.getCompanyId(), connectedUser.getUserId())) {
			boolean isImpersonate = interialePortalUtil.isImpersonate(renderRequest);
			// Set whether true or false, so within this branch the attribute is always present.
			renderRequest.setAttribute("isImpersonate", isImpersonate);
			if(isImpersonate) {
				// Each render made under impersonation is logged as a VIEW action under the
				// declarer-litige module tag.
				interialePortalUtil.logImpersonateAction(renderRequest, "VIEW", InterialeImpersonationModuleEnum.MES_SERVICES_JURIDIQUES_DECLARER_LITIGE.toString());
			}

			PortletSession portletSession = renderRequest.getPortletSession();

			// Read from the application-scoped session, which the portlets of the application
			// share, under LIFERAY_SHARED_CONNECTED_USER_BPU. The value is null when that key is
			// absent and is passed on unchecked.
			String bpu = (String) portletSession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);

			// A MonCompteException is logged and swallowed, leaving juridiqueFO unset while
			// rendering goes on; any other exception from getIdentite propagates.
			try {
				renderRequest.setAttribute(MesServicesJuridiquesPortletKeys.ATT_SERVICE_JURIDIQUE_FO, mesServicesJuridiquesBusiness.getIdentite(bpu));
			} catch (MonCompteException e) {
				LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration de l'adhÃ©rent [BPU : " + bpu + "] : " + e.getMessage());
				if(LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}
			ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY);
			// Both lookups sit in one try, so a failed configuration read also skips the article
			// lookup. The article is found by URL title in the current scope group; with the
			// default setting, that is the article whose URL title is mentions-legales-litige in
			// that group.
			try {
				//read portlet configuration
				ServicesJuridiquesPortletConfiguration portletInstanceConfiguration = themeDisplay.getPortletDisplay().getPortletInstanceConfiguration(ServicesJuridiquesPortletConfiguration.class);
				//get article ID according to URL title
				JournalArticle cguArticle = journalArticleService.getArticleByUrlTitle(themeDisplay.getScopeGroupId(), portletInstanceConfiguration.cguArticleTitleURL());

				// The group ID and article ID together identify the terms-of-use article for the
				// view.
				renderRequest.setAttribute("cguArticleGroupId", cguArticle.getGroupId());
				renderRequest.setAttribute("cguArticleId", cguArticle.getArticleId());
			} catch (ConfigurationException e) {
				// Each catch logs the message at error level, and the full stack trace only when
				// debug logging is enabled.
				LOGGER.error("Une erreur est survenue durant la lecture de la configuration de la portlet : " + e.getMessage());
				if(LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			} catch (PortalException e) {
				LOGGER.error("Une erreur est survenue durant la récupération de l'article des CGU : " + e.getMessage());
				if(LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}
		} else {
			// Covers both an absent user and an internal user; each is flagged as internal.
			LOGGER.debug("Utilisateur interne Liferay");
			renderRequest.setAttribute(MesServicesJuridiquesPortletKeys.ATT_INTERNAL_USER, true);
		}
		// Runs after either branch, so view.jsp is rendered in every case with whatever attributes
		// were set above.
		super.doView(renderRequest, renderResponse);
	}

}
