/*
 * Constants for the legal-question mail: the pattern for the [$DATE$] placeholder, the main and
 * acknowledgement template names, the subject, the sender, and the portal property key that lists
 * comma-separated recipients.
 */
package com.orange.oab.interiale.messervices.juridiques.constants;

public class MesServicesJuridiqueConstant {

    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final String TEMPLATE_JURIDIQUE_NAME = "services-juridiques.tmpl";
    public static final String TEMPLATE_JURIDIQUE_AR_NAME = "services-juridiques-ar.tmpl";
    public static final String EMAIL_SUBJECT = "Question juridique compte Mutalis";
    public static final String EMAIL_SENDER = "no-reply@mutalis.example";
    public static final String MES_SERVICES_JURIDIQUES_JURIDICA_EMAIL_KEY = "mes-services-juriques.formulaires-en-ligne.destinataires.emails";

    /**
     * The private constructor prevents instances; only the static fields are used.
     */
    private MesServicesJuridiqueConstant() {
    }
}
