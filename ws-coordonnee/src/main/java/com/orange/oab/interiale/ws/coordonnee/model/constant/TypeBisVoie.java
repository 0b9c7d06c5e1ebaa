package com.orange.oab.interiale.ws.coordonnee.model.constant;

/**
 * Type de bis de voie
 */
public enum TypeBisVoie {

    /**
     * The constant names are the only identifiers here; there is no separate value string.
     */
    BIS,

    TER,

    QUATER,

    CINQUE,

    NON_RENSEIGNE;

}
