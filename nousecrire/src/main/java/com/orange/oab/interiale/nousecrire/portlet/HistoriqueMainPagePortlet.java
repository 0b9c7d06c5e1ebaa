/*
 * Renders the full Nous écrire history page with historique.jsp, and offers
 * configurationHistorique.jsp as its settings screen. doView uses the same split as the home
 * block. An absent or internal user gets only isInterne. A member gets a reference taken from the
 * raw query string, permission and status flags, the complete date-sorted deposit list, and a
 * production date. Two configurations are involved. Component-level NousEcrirePortletConfiguration
 * is set by activate and supplies the depth type and size. Instance-level
 * NousEcrireHistoriquePortletConfiguration is read on each render through ThemeDisplay. That
 * second lookup has its own try block, so a failure there leaves the deposit attributes in place.
 */
package com.orange.oab.interiale.nousecrire.portlet;

import aQute.bnd.annotation.metatype.Configurable;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.module.configuration.ConfigurationException;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;
import com.orange.oab.interiale.nousecrire.business.service.HistoriqueBusinessService;
import com.orange.oab.interiale.nousecrire.comparator.DepotFOCreationDateComparator;
import com.orange.oab.interiale.nousecrire.conf.NousEcrireHistoriquePortletConfiguration;
import com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration;
import com.orange.oab.interiale.nousecrire.util.NousEcrireUtil;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

/**
* Prise en charge de la vue Main page de l'historique du module <b>Nous écrire</b>.
* <p/>
*
* @see MVCPortlet
*/
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=category.interiale",
		"com.liferay.portlet.css-class-wrapper=nous-ecrire-main-historique-portlet",
		"com.liferay.portlet.instanceable=true",
		"portlet-setup-show-borders-default=false",
		"javax.portlet.display-name=Historique Main Page",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/historique.jsp",
		"javax.portlet.init-param.config-template=/configurationHistorique.jsp",
		"javax.portlet.init-param.add-process-action-success-action=false",
		"javax.portlet.name=HistoriqueMainPage",
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class,
	configurationPid = "com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration"
)
public class HistoriqueMainPagePortlet extends MVCPortlet {

	/**
	 * Logger.
	 */
	private static final Log LOGGER = LogFactoryUtil.getLog(HistoriqueHomePagePortlet.class);

	/**
	 * Utilitaire Interiale.
	 */
	@Reference
	private InterialePortalUtil interialePortalUtil;

	/**
	 * Utilitaire Interiale.
	 */
	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;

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
	private NousEcrireUtil nousEcrireUtil;

	/**
	 * Configuration.
	 */
	private volatile NousEcrirePortletConfiguration configuration;

	/**
	 * @see com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	@Override
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse) throws IOException, PortletException {

		// With no user or an internal user, only isInterne is set. The reference parameter, the
		// deposits and the production date are then all absent for the JSP.
		User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);
		if (connectedUser == null || interialeUserUtil.isInterne(connectedUser.getCompanyId(), connectedUser.getUserId())) {
			LOGGER.debug("Utilisateur interne Liferay");
			renderRequest.setAttribute("isInterne", "isInterne");
		} else {

			// The parameter is read from Liferay's original servlet request, not from the portlet
			// request. A plain, non-namespaced reference query parameter is therefore visible
			// here, and the attribute is null when it is missing.
			HttpServletRequest request = PortalUtil.getHttpServletRequest(renderRequest);
			String reference = PortalUtil.getOriginalServletRequest(request).getParameter("reference");
			renderRequest.setAttribute("reference", reference);

			// Unlike the home block, the impersonation flag is not put on the request here and no
			// doAsUserId value is set. Impersonation is only logged.
			boolean isImpersonate = interialePortalUtil.isImpersonate(renderRequest);
			if (isImpersonate) {
				interialePortalUtil.logImpersonateAction(renderRequest, "VIEW", InterialeImpersonationModuleEnum.NOUS_ECRIRE_HISTORIQUE.toString());
			}

			PortletSession psession = renderRequest.getPortletSession();
			// Both values come from application-scope session attributes shared with other
			// portlets, and each is null when nothing has stored it.
			String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
			String codeAffinitaire = (String) psession.getAttribute("LIFERAY_SHARED_GROUPE_AFFINITAIRE_CONNECTED_USER", PortletSession.APPLICATION_SCOPE);
			boolean isGraSavoye = nousEcrireUtil.isGrasSavoye(codeAffinitaire);

			// Récupération des droits utilisateur
			renderRequest.setAttribute("canViewHistoriqueDemande", interialePermissionsUtil.hasPermission(bpu, "nousecrire.histo"));
			// The flag is true unless the affinity code passes nousEcrireUtil's affinity-group
			// test.
			renderRequest.setAttribute("canViewStatus", !isGraSavoye);
			try {
				// Here tailleProfondeur is only passed to the service. The sorted list is given to
				// the JSP without the extra cut the home block applies.
				List<DepotFO> depots = service.recupererEchanges(bpu, configuration.typeProfondeur(), configuration.tailleProfondeur(), false);
				Collections.sort(depots, new DepotFOCreationDateComparator());
				renderRequest.setAttribute("depots", depots);
			} catch (NousEcrireHistoriqueException e) {
				LOGGER.error("Une erreur est survenue pendant la rÃ©cupÃ©ration des dÃ©pÃ´ts [BPU : " + bpu + " ] : " + e.getMessage());
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
				// Only error is set, so the JSP sees no depots attribute. The production-date
				// lookup below still runs.
				renderRequest.setAttribute("error", "error");
			}

			// Date mise en production du module
			try {
				// The date comes from this portlet instance's own configuration, so two instances
				// on different pages can each show their own date.
				ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY);
				NousEcrireHistoriquePortletConfiguration config = themeDisplay.getPortletDisplay().getPortletInstanceConfiguration(NousEcrireHistoriquePortletConfiguration.class);

				renderRequest.setAttribute("dateMiseEnProduction", config.dateMiseEnProduction());

			} catch (ConfigurationException e) {
				// On a configuration failure, dateMiseEnProduction stays unset and rendering
				// continues.
				LOGGER.error("Une erreur est survenue lors de la rÃ©cupÃ©ration de la configuration de la portlet [BPU : " + bpu + " ] : " + e.getMessage());
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}

		}

		// Appel de la méthode parente
		super.doView(renderRequest, renderResponse);
	}

	/**
	 * Active le composant OSGi et charge la configuration.
	 *
	 * @param properties
	 *            properties
	 */
	@Activate
	@Modified
	private void activate(final Map<String, Object> properties) {
		LOGGER.debug("Activating Historique Home Page Portlet...");
		// Called on activation and on every change. It rebuilds the configuration view from the
		// properties and swaps it into the volatile field read by doView.
		configuration = Configurable.createConfigurable(NousEcrirePortletConfiguration.class, properties);
	}
}
