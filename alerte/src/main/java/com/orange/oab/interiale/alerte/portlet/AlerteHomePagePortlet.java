/*
 * Renders the home-page alert banner. For a connected external user, it loads the articles tagged
 * bandeauaccueil in the current scope group. It keeps the articles whose PermissionKey field the
 * user's BPU is granted, and exposes the one with the smallest key, merged with dynamic
 * parameters, as homeAlert. It also sets canViewAlerteHome and personneFO, and logs the view when
 * the user is impersonated. In every case it copies the HIDE_HOMEPAGE_ALERT cookie value, set by
 * the /enregistrer-choix-alerte command, into hasAlreadyHiddenAlert before the JSP view is
 * rendered.
 */
package com.orange.oab.interiale.alerte.portlet;

import com.liferay.journal.model.JournalArticle;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.kernel.xml.Document;
import com.liferay.portal.kernel.xml.DocumentException;
import com.liferay.portal.kernel.xml.SAXReaderUtil;
import com.orange.oab.interiale.alerte.business.exception.AlerteException;
import com.orange.oab.interiale.alerte.business.service.AlerteBusinessService;
import com.orange.oab.interiale.alerte.constants.AlertePortletKeys;
import com.orange.oab.interiale.alerte.utils.AlertHomePageUtil;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationModuleEnum;
import com.orange.oab.interiale.utils.content.InterialeContentUtil;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;

import java.io.IOException;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.Cookie;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = { "com.liferay.portlet.display-category=category.interiale",
		"com.liferay.portlet.css-class-wrapper=alerte-portlet", "com.liferay.portlet.instanceable=true",
		"portlet-setup-show-borders-default=false", "javax.portlet.display-name=Alerte Home Page",
		"com.liferay.portlet.header-portlet-css=/css/main.css", "javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/alert-home-page.jsp",
		"javax.portlet.init-param.add-process-action-success-action=false",
		"javax.portlet.name=" + AlertePortletKeys.ALERTE_HOME_PAGE, "javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user" }, service = Portlet.class)
public class AlerteHomePagePortlet extends MVCPortlet {

	// Tag that marks articles as home-page banner candidates.
	private static final String TAG_BANDEAU_ACCUEIL = "bandeauaccueil";
	private static final Log LOGGER = LogFactoryUtil.getLog(AlerteHomePagePortlet.class);

	@Override
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse)
			throws IOException, PortletException {
		LOGGER.debug("Debut doView");

		PortletSession psession = renderRequest.getPortletSession();
		User connectedUser = interialePortalUtil.getConnectedUser(renderRequest);
		ThemeDisplay themeDisplay = (ThemeDisplay) renderRequest
				.getAttribute(WebKeys.THEME_DISPLAY);

		// Si l'utilisateur est connected et externe
		if (connectedUser != null && !interialeUserUtil.isInterne(connectedUser.getCompanyId(),
				connectedUser.getUserId())) {
			// Read from application scope, so a value stored there by any portlet of the same
			// session is seen here. This BPU drives both the permission checks and the content
			// merge.
			String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU",
					PortletSession.APPLICATION_SCOPE);

			// On construit l'Alerte
			try {
				Map<Double, JournalArticle> articles = AlertHomePageUtil
						.getArticleByTags(themeDisplay.getScopeGroupId(), TAG_BANDEAU_ACCUEIL);
				Map<Double, String> contentToDisplay = getContenentToDisplay(articles, bpu);
				if (contentToDisplay != null && !contentToDisplay.isEmpty()) {
					// The map is a TreeMap in ascending key order, so this is the smallest key.
					// For example, with keys 2.0 and 1.0 the article at 1.0 is shown, and only
					// that one alert is displayed.
					Map.Entry<Double, String> entry = contentToDisplay.entrySet().iterator().next();
					String alert = entry.getValue();
					renderRequest.setAttribute("homeAlert", interialeContentUtil
							.mergeWithDynamicParameters(alert, bpu, true, renderRequest));

				}

			} catch (PortalException | DocumentException e) {
				// A failure here is only logged. The request then has no homeAlert, and the rest
				// of the view still renders.
				LOGGER.error("Une erreur est survenue lors du render du contenu de l'alert : "
						+ e.getMessage());
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}

			// This is a separate try block, so an alert-building failure above does not stop the
			// permission and person attributes from being set.
			try {
				boolean isImpersonate = interialePortalUtil.isImpersonate(renderRequest);
				if (isImpersonate) {
					interialePortalUtil.logImpersonateAction(renderRequest, "VIEW",
							InterialeImpersonationModuleEnum.ALERTE.toString());
				}

				// Permission pour afficher le bandeau d'alerte
				renderRequest.setAttribute(
						"canViewAlerteHome",
						interialePermissionsUtil.hasPermission(bpu,
								"accueil.bandeauinfos"));

				// If getPersonne throws, canViewAlerteHome has already been set and stays on the
				// request; only personneFO is missing.
				renderRequest.setAttribute(
						"personneFO",
						alerteBusinessService.getPersonne(bpu));

			} catch (AlerteException e) {
				LOGGER.error(
						"Une erreur est survenue durant la rÃ©cupÃ©ration des contrats de l'utilisateur : "
								+ e.getMessage());

				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				}
			}

		} else {
			// This branch also runs when no user is connected, in which case connectedUser is
			// stored as null.
			LOGGER.debug("Utilisateur interne Liferay");
			renderRequest.setAttribute("isInterne", "isInterne");
			renderRequest.setAttribute("connectedUser", connectedUser);
		}

		// An empty string means that no hide cookie was sent; the view receives this instead of
		// null.
		String cookieValue = "";
		
		Cookie[] cookies = renderRequest.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// The first cookie with this name wins, and any later duplicate is ignored.
				if (cookie.getName().equals("HIDE_HOMEPAGE_ALERT")) {
					cookieValue =  cookie.getValue();
					break;
				}
			}
		}

		renderRequest.setAttribute("hasAlreadyHiddenAlert", cookieValue);
		
		// The parent dispatches to the view template configured as /alert-home-page.jsp, which
		// reads the attributes set above.
		super.doView(renderRequest, renderResponse);

	}

	/**
	 * methode qui recupere le contenu des articles pour lesquels l'utilisateur a la permission
	 */
	private Map<Double, String> getContenentToDisplay(Map<Double, JournalArticle> articles,
			String bpu) throws DocumentException {
		// The comparator gives ascending natural order. doView relies on this order when it takes
		// the first entry.
		Map<Double, String> retVal = new TreeMap<>(new Comparator<Double>() {

			@Override
			public int compare(Double o1, Double o2) {

				return o1.compareTo(o2);
			}
		});
		// A null or empty input yields an empty map, which doView treats as "no alert".
		if (articles != null && !articles.isEmpty()) {
			for (Map.Entry<Double, JournalArticle> entry : articles.entrySet()) {
				JournalArticle article = entry.getValue();
				// Only the French-locale content is parsed. One unparsable article throws
				// DocumentException to doView, which then shows no alert at all.
				Document docXML = SAXReaderUtil
						.read(article.getContentByLocale(Locale.FRANCE.toString()));
				// The XPath reads the text of the PermissionKey dynamic element. An article whose
				// key is null or empty is skipped regardless of permissions.
				String permissionKey = docXML.valueOf(
						"//dynamic-element[@name='PermissionKey']/dynamic-content/text()");
				if (permissionKey != null && !permissionKey.isEmpty()
						&& interialePermissionsUtil.hasPermission(bpu, permissionKey)) {
					// The raw French content string is stored, not the parsed document. This
					// string is what is later merged for display.
					retVal.put(entry.getKey(),
							article.getContentByLocale(Locale.FRANCE.toString()));

				}
			}
		}
		return retVal;
	}

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private InterialeUserUtil interialeUserUtil;

	@Reference
	private AlerteBusinessService alerteBusinessService;

	@Reference
	private InterialePermissionsUtil interialePermissionsUtil;

	@Reference
	private InterialeContentUtil interialeContentUtil;

}
