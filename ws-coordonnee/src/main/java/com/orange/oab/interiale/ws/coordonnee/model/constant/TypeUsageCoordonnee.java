/*
 * Lists the uses a contact detail can be tagged with, in two spellings: thirteen plain names and
 * thirteen underscore-prefixed twins.
 */
package com.orange.oab.interiale.ws.coordonnee.model.constant;

/**
 * Usage de coordonnee
 */
public enum TypeUsageCoordonnee {

    GESTION_RO, GESTION_RC, GESTION_PREVOYANCE, GESTION_CAUTION, COTISATION_RC, COTISATION_PREVOYANCE,
    COTISATION_CAUTION, LIQUIDATION_RC, LIQUIDATION_PREVOYANCE, LIQUIDATION_CAUTION, CRM, COMMERCE,
    RECOUVREMENT,

    /**
     * variantes préfixées par un underscore
     */

    _GESTION_RO, _GESTION_RC, _GESTION_PREVOYANCE, _GESTION_CAUTION, _COTISATION_RC, _COTISATION_PREVOYANCE,
    /**
     * The prefixed block ends with recouvrement, commerce, CRM, the reverse of the plain order, so
     * ordinals do not line up across halves.
     */
    _COTISATION_CAUTION, _LIQUIDATION_RC, _LIQUIDATION_PREVOYANCE, _LIQUIDATION_CAUTION, _RECOUVREMENT,
    _COMMERCE, _CRM;
}
