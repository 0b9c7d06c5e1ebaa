/*
 * Fills member-specific placeholders in a content template and can first strip the template to the
 * text inside its CDATA section. mergeWithDynamicParameters fetches the person, e-mail, mobile
 * number and member number for a given bpu through the portal helper and swaps each "[$...$]"
 * token for them. The two agency tokens are filled from web content articles, looked up by
 * getAgenceContent through a group code stored in the shared portlet session. All three helpers
 * come in as OSGi references, so the methods work only on the component the container activates.
 */
package com.orange.oab.interiale.utils.content;

import com.liferay.journal.model.JournalArticle;
import com.liferay.journal.service.JournalArticleLocalServiceUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.StringUtil;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.kernel.workflow.WorkflowConstants;
import com.orange.oab.interiale.utils.InterialeDateUtil;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;
import com.orange.oab.interiale.ws.personne.model.Personne;

import java.util.Locale;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * The Class InterialeContentUtil that manages some content exploitation.
 */
@Component(
        immediate = true,
        service = InterialeContentUtil.class)
public class InterialeContentUtil {

    /**
     * Logger
     */
    private static final Log LOGGER = LogFactoryUtil.getLog(InterialeContentUtil.class);

    @Reference
    private InterialePortalUtil interialePortalUtil;
    @Reference
    private InterialeUserUtil interialeUserUtil;
    @Reference
    private InterialeDateUtil interialeDateUtil;

    // Returns the text between "CDATA[" and "]]>", or the content unchanged
    public String keepOnlyHTML(String content) {
        // Null and empty input come back as given.
        if ((content != null) && !content.isEmpty()) {
            // The 6 skips the marker itself; for "<![CDATA[<p>Hi</p>]]>" the marker is at 3, so
            // start is 9 and end is 18, giving "<p>Hi</p>".
            int start = (content.indexOf("CDATA[") + 6);
            int end = content.indexOf("]]>");
            // When "]]>" is absent, end is -1 and the content is kept whole.
            if((start < end) && end < content.length()) {
                return content.substring(start, end);
            }
            return content;
        }
        return content;
    }

    /**
     * Tokens with no data stay in the text: without a person, "[$PRENOM$]", "[$NOM$]" and
     * "[$DATE_NAISSANCE$]" are left as written.
     */
    public String mergeWithDynamicParameters(String content, String bpu, boolean keepOnlyHTML, PortletRequest request) {
        if ((content != null) && !content.isEmpty()) {
            String finalContent = content;
            if(keepOnlyHTML) {
                finalContent = keepOnlyHTML(content);
            }
            Personne personne = interialePortalUtil.getPersonne(bpu);
            if(personne != null) {
                finalContent = StringUtil.replace(finalContent, "[$PRENOM$]", personne.getPrenom());
            }
            if(personne != null) {
                finalContent = StringUtil.replace(finalContent, "[$NOM$]", personne.getNom());
            }
            // The e-mail and mobile tokens use only the personal e-mail and personal mobile
            // contact types.
            Coordonnee coordonneeEmail = interialePortalUtil.getCoordonnee(bpu, TypeCoordonnee.EMAIL_PERSONNEL);
            if(coordonneeEmail != null) {
                finalContent = StringUtil.replace(finalContent, "[$EMAIL$]", coordonneeEmail.getEmail().getValeur());
            }
            if(personne != null) {
                finalContent = StringUtil.replace(finalContent, "[$DATE_NAISSANCE$]",
                        interialeDateUtil.format(personne.getDateNaissance()));
            }
            Coordonnee coordonneeTelPortable = interialePortalUtil.getCoordonnee(bpu, TypeCoordonnee.PORTABLE_PERSONNEL);
            if(coordonneeTelPortable != null) {
                finalContent = StringUtil.replace(finalContent, "[$ADHERENT_PORTABLE$]",
                        coordonneeTelPortable.getTelephone().getNumero());
            }
            // The member number and bpu are replaced without a null check, unlike the person and
            // contact values.
            String numeroAdherent = interialePortalUtil.getNumeroAdherent(bpu);
            finalContent = StringUtil.replace(finalContent, "[$NUMERO_ADHERENT$]", numeroAdherent);
            finalContent = StringUtil.replace(finalContent, "[$BPU$]", bpu);

            // Fill in the agence address details
            finalContent = StringUtil.replace(finalContent, "[$AGENCE_ADRESSE_POSTALE$]",
                    getAgenceContent(request, "-address-footer"));

            // Fill in the agence phone number
            finalContent = StringUtil.replace(finalContent, "[$AGENCE_TELEPHONE$]",
                    getAgenceContent(request, "-phone-footer"));

            return finalContent;
        }
        return content;
    }

    /**
     * Returns the French-locale body of the latest approved article for the connected user's
     * group, or an empty string when the session holds no group code or the lookup throws a
     * PortalException.
     */
    private String getAgenceContent(PortletRequest request, String sPattern) {
        String content = "";
        PortletSession session = request.getPortletSession();
        // The application scope lets this portlet read a value that other portlets set in the
        // shared session.
        String groupeAffinitaireCode = (String) session.getAttribute("LIFERAY_SHARED_GROUPE_AFFINITAIRE_CONNECTED_USER",
                PortletSession.APPLICATION_SCOPE);

        if (Validator.isBlank(groupeAffinitaireCode)) {
            return content;
        }

        try {
            ThemeDisplay themeDisplay = (ThemeDisplay) request.getAttribute("LIFERAY_SHARED_THEME_DISPLAY");
            // The URL title is the lowercased group code plus the suffix, so "ABC" with
            // "-address-footer" looks up "abc-address-footer" in the current scope group.
            JournalArticle journalArticle = JournalArticleLocalServiceUtil.getLatestArticleByUrlTitle(themeDisplay.getScopeGroupId(),
                    groupeAffinitaireCode.toLowerCase() + sPattern,
                    WorkflowConstants.STATUS_APPROVED);
            // The stored body is wrapped in CDATA, so only the inner markup goes into the
            // template.
            content = keepOnlyHTML(journalArticle.getContentByLocale(Locale.FRANCE.toString()));
        } catch (PortalException e) {
            // The error is logged and the empty string is returned, so the token is replaced by
            // nothing.
            LOGGER.error("Une erreur est survenue lors du render du contenu de l'alert ", e);
        }

        return content;
    }
}
