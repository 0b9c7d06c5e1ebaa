/*
 * Holds the role name that marks internal users for InterialeUserUtil.
 */
package com.orange.oab.interiale.utils.role;

public final class RoleUtil {

    public static final String ROLE_INTERNE_INTERIALE_NOM = "INTERNE_INTERIALE";

    private RoleUtil() {
        throw new IllegalStateException("Utility class");
    }

}
