/*
 * Collects shared constant values: session attribute keys (many prefixed LIFERAY_SHARED_), role
 * names, the IBAN mask pair read by InterialeStringUtil.maskIbanNumber, time-format patterns and
 * crypto settings. The crypto key is read from portal properties when the class is initialised.
 */
package com.orange.oab.interiale.utils.constant;

import com.liferay.portal.kernel.util.PropsUtil;

public class InterialeConstant {

    public static final String BPU_USER_CONNECTED_SESSION_VAR_KEY = "LIFERAY_SHARED_CONNECTED_USER_BPU";

    public static final String HIDE_HOMEPAGE_ALERT_MESSAGE_SESSION_VAR_KEY = "HIDE_HOMEPAGE_ALERT";

    public static final String HIDE_NOUS_ECRIRE_ALERT_MESSAGE_SESSION_VAR_KEY = "HIDE_NOUS_ECRIRE_ALERT_MESSAGE";

    public static final String HIDE_CONTROL_PANEL_MENU_VAR_KEY = "LIFERAY_SHARED_HIDE_CONTROL_PANEL_MENU";

    public static final String CODE_GROUPE_AFFINITAIRE_SESSION_VAR_KEY = "LIFERAY_SHARED_GROUPE_AFFINITAIRE_CONNECTED_USER";

    public static final String CODE_COMMUNICATION_SESSION_VAR_KEY = "LIFERAY_SHARED_CODE_COMMUNICATION_CONNECTED_USER";

    public static final String SANTECLAIR_JETON_SERVICES_AUTHENTIFICATION = "LIFERAY_SHARED_JETON_SANTECLAIR";

    public static final String SANTECLAIR_ID_PART_SERVICES_AUTHENTIFICATION = "INTERIALE";

    public static final String SANTECLAIR_JETON_SERVICES_KEY = "idJeton";

    public static final String ROLE_INTERNE_INTERIALE_NAME = "Interne Int\u00c3\u00a9riale";

    public static final String ROLE_ADMINISTRATOR_NAME = "Administrator";

    public static final String CODE_CLIENT_ALMERYS_SESSION_VAR_KEY = "LIFERAY_SHARED_CODE_CLIENT_ALMERYS_CONNECTED_USER";

    public static final String USER_CONNECTED_IS_RO_VAR_KEY = "LIFERAY_SHARED_USER_CONNECTED_IS_RO";

    /**
     * Each '#' and '*' consumes one input character (27 in all) and the 6 spaces are inserted, so
     * the IBAN passed in must have at least 27 characters.
     */
    public static final String IBAN_NUMBER_MASK = "#### **** **** **** **** #### ###";

    /**
     * Must be the character used in IBAN_NUMBER_MASK; otherwise maskString would insert each '*'
     * without consuming input, and the hidden characters would appear in the following groups.
     */
    public static final char IBAN_NUMBER_CHAR_MASK = '*';

    /**
     * In SimpleDateFormat patterns "HH" is the 24-hour hour and "mm" the minutes; both can be
     * passed to InterialeDateUtil.format(Date, String).
     */
    public static final String HOUR_FORMAT = "HH";

    public static final String MINUTE_FORMAT = "mm";

    public static final String WEB_CONTENT_TITLE_PERMISSION_KEY_SEPARATOR = "--__--";

    public static final String ITE_JAVASCRIPT_CUSTOM_FOLDER_NAME = "interiale.custom-javascript.portal.folder-name";

    public static final String BPU_PREFIX = "BPU::";

    public static final String BPU_EXPANDO_COLUMN_NAME = "BPU";

    // Read from the portal properties, so that the key is not held in the source.
    public static final String CRYPTO_KEY = PropsUtil.get("interiale.crypto.key");

    public static final String CRYPTO_INIT_VECTOR = "RandomInitVector";

    /**
     * Throwing keeps the class from being instantiated even through reflection.
     */
    private InterialeConstant() {
        throw new IllegalStateException("Utility class");
    }

}
