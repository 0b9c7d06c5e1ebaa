/*
 * Lists contact-detail kinds: addresses ranked principal, secondary or other, and email, landline,
 * mobile and fax each split personal, professional or other.
 */
package com.orange.oab.interiale.ws.coordonnee.model.constant;

/**
 * Type de coordonnee
 */
public enum TypeCoordonnee {

    ADRESSE_PRINCIPALE, ADRESSE_SECONDAIRE, ADRESSE_AUTRE, EMAIL_PERSONNEL, EMAIL_PROFESSIONNEL, EMAIL_AUTRE,
    FIXE_PERSONNEL, FIXE_PROFESSIONNEL, FIXE_AUTRE, PORTABLE_PERSONNEL, PORTABLE_PROFESSIONNEL,
    PORTABLE_AUTRE, FAX_PERSONNEL, FAX_PROFESSIONNEL, FAX_AUTRE

}
