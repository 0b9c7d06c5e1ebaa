/*
 * Answers role and identity questions about portal users: whether a user holds the internal role
 * or the Administrator role, and how a User maps to its BPU custom field stored as an expando
 * value. Both role checks log lookup errors and report false instead of throwing. getUserByBPU, by
 * contrast, throws when no user carries the given BPU.
 */
package com.orange.oab.interiale.utils.user;

import com.liferay.expando.kernel.model.ExpandoValue;
import com.liferay.expando.kernel.service.ExpandoValueLocalService;
import com.liferay.portal.kernel.exception.NoSuchUserException;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.service.UserLocalService;
import com.liferay.portal.kernel.service.UserLocalServiceUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.orange.oab.interiale.utils.role.RoleUtil;

import java.util.List;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = InterialeUserUtil.class)
public class InterialeUserUtil {

    /**
     * Used only by getUserByBPU to search BPU expando values.
     */
    @Reference
    ExpandoValueLocalService expandoValueLocalService;

	@Reference
	UserLocalService userLocalService;


    private static final Log LOGGER = LogFactoryUtil.getLog(InterialeUserUtil.class);

    public boolean isInterne(final long companyId, final long userId) {
        boolean isInterne = false;
        try {
            // The true flag counts roles inherited through groups as well; the Administrator role
            // is checked only when the internal role is absent.
            isInterne = (UserLocalServiceUtil.hasRoleUser(companyId, RoleUtil.ROLE_INTERNE_INTERIALE_NOM, userId, true) ||
                    UserLocalServiceUtil.hasRoleUser(companyId, "Administrator", userId, true));
        }catch (PortalException | SystemException e){
            LOGGER.error("Erreur lors de la recherche du caract\u00c3\u00a8re interne de l'utilisateur : " + userId, e);
        }
        return isInterne;
    }

    public boolean isAdministrator(final long companyId, final long userId) {
        boolean isAdmin = false;
        try {
            // Only the Administrator role is checked here, so internal users without it get false.
            isAdmin = UserLocalServiceUtil.hasRoleUser(companyId, "Administrator", userId, true);
        } catch (PortalException | SystemException e) {
            LOGGER.error("Erreur lors de la recherche du caract\u00c3\u00a8re interne de l'utilisateur : " + userId, e);
        }
        return isAdmin;
    }

    public String getBPU(final User user) {
        if (user == null) {
            return null;
        }
        // The false flag reads the attribute without a permission check; an unset BPU gives null,
        // and a non-String value fails the cast.
        return (String)user.getExpandoBridge().getAttribute ("BPU", false);
    }

    public User getUserByBPU(long companyId, String bpu) throws PortalException {
        // Searches the "BPU" column of the "CUSTOM_FIELDS" expando table for an exact value match,
        // limited to the range 0 to 1, so only the first match is used if several users share a
        // BPU.
        List<ExpandoValue> values = expandoValueLocalService.getColumnValues (companyId, PortalUtil.getClassNameId (User.class.getName ()),
                "CUSTOM_FIELDS", "BPU", bpu, 0, 1);
        if (values.isEmpty()) {
            throw new NoSuchUserException ("No user exists with the given BPU : " + bpu + " on companyId : " + companyId);
        }
        // The classPK of a User expando value is that user's id.
        return userLocalService.getUser (values.get(0).getClassPK ());
    }

}
