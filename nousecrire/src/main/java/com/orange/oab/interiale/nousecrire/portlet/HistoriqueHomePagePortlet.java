/*
 * Builds the short history block shown on the home page before a member enters the Nous écrire
 * module. doView splits users into two cases. An absent or internal user gets only a marker
 * attribute. A member gets a permission flag, two configured page URLs, a status-visibility flag
 * and a date-sorted, size-capped list of deposits, all as request attributes. super.doView then
 * renders viewHomePage.jsp. activate fills the volatile configuration field, which doView reads on
 * every render, so doView depends on activation having run first.
 */
package com.orange.oab.interiale.nousecrire.portlet;

import aQute.bnd.annotation.metatype.Configurable;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;
import com.orange.oab.interiale.nousecrire.business.service.HistoriqueBusinessService;
import com.orange.oab.interiale.nousecrire.comparator.DepotFOCreationDateComparator;
import com.orange.oab.interiale.nousecrire.conf.NousEcrireHomePortletConfiguration;
import com.orange.oab.interiale.nousecrire.util.NousEcrireUtil;
import com.orange.oab.interiale.utils.InterialeDateUtil;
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

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

/**
* Prise en charge de la vue Home page de la première page informative avant l'entrée dans le module <b>Nous écrire</b>.
* <p/>
*
* @see MVCPortlet
*/
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=category.interiale",
		"com.liferay.portlet.css-class-wrapper=nous-ecrire-historique-portlet",
		"com.liferay.portlet.instanceable=true",
		"portlet-setup-show-borders-default=false",
		"javax.portlet.display-name=Historique Home Page",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/viewHomePage.jsp",
		"com.liferay.portlet.header-portlet-css=/css/main.css",
		"javax.portlet.init-param.add-process-action-success-action=false",
		"javax.portlet.name=HistoriqueHomePage",
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class,
	configurationPid = "com.orange.oab.interiale.nousecrire.conf.NousEcrireHomePortletConfiguration"
)
public class HistoriqueHomePagePortlet extends MVCPortlet {

	/**
	 * Logger.
	 */
	private static final Log LOGGER = LogFactoryUtil.getLog(HistoriqueHomePagePortlet.class);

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
	 * Utilitaires de date Interiale.
	 */
	@Reference
	private InterialeDateUtil interialeDateUtil;

	/**
	 * Utilitaire Interiale.
	 */
	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;

	/**
	 * Utilitaire Interiale.
	 */
	@Reference
	private NousEcrireUtil nousEcrireUtil;

	/**
	 * Configuration.
	 */
	private volatile NousEcrireHomePortletConfiguration configuration;

	/**
	 * @see com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	@Override
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse) throws IOException, PortletException {

		// A null user and an internal user both take this branch. It sets only isInterne and does
		// no session reads and no service calls.
		User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);
		if (connectedUser == null || interialeUserUtil.isInterne(connectedUser.getCompanyId(), connectedUser.getUserId())) {
			LOGGER.debug("Utilisateur interne Liferay");
			renderRequest.setAttribute("isInterne", "isInterne");
		} else {

			// The impersonation flag is exposed to the JSP, and when it is true the view is
			// recorded under the home-history module key.
			boolean isImpersonate = interialePortalUtil.isImpersonate(renderRequest);
			renderRequest.setAttribute("isImpersonate", isImpersonate);
			if (isImpersonate) {
				interialePortalUtil.logImpersonateAction(renderRequest, "VIEW", InterialeImpersonationModuleEnum.NOUS_ECRIRE_HISTORIQUE_ACCUEIL.toString());
			}

			PortletSession psession = renderRequest.getPortletSession();
			// Both values are read in APPLICATION_SCOPE so that values stored by other portlets of
			// the same application are visible here. If no value is stored, null flows unchanged
			// into the permission check and the service call.
			String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
			String codeAffinitaire = (String) psession.getAttribute("LIFERAY_SHARED_GROUPE_AFFINITAIRE_CONNECTED_USER", PortletSession.APPLICATION_SCOPE);
			boolean isGraSavoye = nousEcrireUtil.isGrasSavoye(codeAffinitaire);

			// Needs the nousecrire.histo permission for this BPU, so the JSP can hide the history
			// when it is missing.
			renderRequest.setAttribute("canViewHistoriqueDemande", interialePermissionsUtil.hasPermission(bpu, "nousecrire.histo"));
			renderRequest.setAttribute("nousEcrireURL", configuration.nousEcrirePageURL());
			renderRequest.setAttribute("nousEcrireEffectuerUneDemandePageURL", configuration.nousEcrireEffectuerUneDemandePageURL());
			// Status is shown unless the affinity code passes nousEcrireUtil's affinity-group
			// test.
			renderRequest.setAttribute("canViewStatus", !isGraSavoye);
			try {
				// The service receives the configured depth type and size. The size is applied
				// again below to cap what the JSP receives.
				List<DepotFO> depots = service.recupererEchanges(bpu, configuration.typeProfondeur(), configuration.tailleProfondeur(), false);
				// Sorts in place with the creation-date comparator, so the returned list must be
				// modifiable.
				Collections.sort(depots, new DepotFOCreationDateComparator());
				// The list is cut only when it holds at least tailleProfondeur entries. For
				// example, with tailleProfondeur 3 and 5 deposits, the JSP gets the subList view
				// of indexes 0 to 2. With 2 deposits it gets the whole list.
				renderRequest.setAttribute("depots", depots != null && depots.size() >= configuration.tailleProfondeur() ? depots.subList(0, configuration.tailleProfondeur()) : depots);
			} catch (NousEcrireHistoriqueException e) {
				// On failure, depots is left unset and error is set so the JSP can show a message.
				// The stack trace is logged only at debug level.
				LOGGER.error("Une erreur est survenue pendant la rÃ©cupÃ©ration des dÃ©pÃ´ts [BPU : " + bpu + " ] : " + e.getMessage());
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
				renderRequest.setAttribute("error", "error");
			}
		}

		// Impersonation is checked again outside the member branch. Because of this, an
		// impersonating session also gets doAsUserIdQueryString on the internal or no-user path.
		if (interialePortalUtil.isImpersonate(renderRequest)) {
			renderRequest.setAttribute("doAsUserIdQueryString", interialePortalUtil.getDoAsUserIdParameterValue(renderRequest));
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
		// Runs on activation and, through @Modified, on each configuration change. It builds a
		// typed view over the new properties and replaces the volatile reference, so later renders
		// see the new values without a restart.
		configuration = Configurable.createConfigurable(NousEcrireHomePortletConfiguration.class, properties);
	}
}
