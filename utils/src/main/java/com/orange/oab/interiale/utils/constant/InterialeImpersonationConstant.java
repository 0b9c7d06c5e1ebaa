package com.orange.oab.interiale.utils.constant;

public class InterialeImpersonationConstant {

    // Type action
    public static final String ACTION_VIEW_PAGE = "VIEW_PAGE";
    public static final String ACTION_VIEW = "VIEW";
    public static final String ACTION_DOWNLOAD = "DOWNLOAD";
    /**
     * The value is PRISE_COMMANDE_DISTANCE, not IMPERSONATE, so compare against the value.
     */
    public static final String ACTION_IMPERSONATE = "PRISE_COMMANDE_DISTANCE";

    private InterialeImpersonationConstant() {
        // Private Constructor will prevent the instantiation of this class directly
        throw new IllegalStateException("Utility class");

    }
}
