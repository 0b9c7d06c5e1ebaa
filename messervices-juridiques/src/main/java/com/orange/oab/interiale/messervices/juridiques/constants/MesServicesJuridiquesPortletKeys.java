package com.orange.oab.interiale.messervices.juridiques.constants;

/**
 * The Class MesServicesJuridiquesPortletKeys.
 */
public class MesServicesJuridiquesPortletKeys {
	
    /**
     * Prevents instantiation of this utility class.
     */
    private MesServicesJuridiquesPortletKeys() {
    	// Throwing, rather than relying only on the private constructor, also blocks instantiation
    	// through reflection.
    	throw new IllegalStateException("Utility class");
    }

    /** The Constant DECLARER_LITIGE_EN_LIGNE_PORTLET. */
    public static final String DECLARER_LITIGE_EN_LIGNE_PORTLET = "DeclarerLitigeEnLigne";
    
    /** The Constant DECLARER_LITIGE_EN_LIGNE_PORTLET_NAME. */
    public static final String DECLARER_LITIGE_EN_LIGNE_PORTLET_NAME = "Déclarer un litige en ligne";

    /** The Constant POSER_QUESTION_JURIDIQUE_EN_LIGNE_PORTLET. */
    public static final String POSER_QUESTION_JURIDIQUE_EN_LIGNE_PORTLET = "PoserQuestionJuridiqueEnLigne";
    
    /** The Constant POSER_QUESTION_JURIDIQUE_EN_LIGNE_PORTLET_NAME. */
    public static final String POSER_QUESTION_JURIDIQUE_EN_LIGNE_PORTLET_NAME = "Poser une question juridique en ligne";

    /** The Constant MVC_ACTION_COMMAND_SEND. */
    public static final String MVC_ACTION_COMMAND_SEND = "/envoyer-mail-juridique";

    /** The Constant ATT_SERVICE_JURIDIQUE_FO. */
    public static final String ATT_SERVICE_JURIDIQUE_FO = "juridiqueFO";

    /** The Constant ATT_INTERNAL_USER. */
    public static final String ATT_INTERNAL_USER = "isInterne";
    
    /** The Constant PARAM_CIVILITE. */
    public static final String PARAM_CIVILITE = "civilite";

    /** The Constant PARAM_NOM. */
    public static final String PARAM_NOM = "nom";

    /** The Constant PARAM_PRENOM. */
    public static final String PARAM_PRENOM = "prenom";

    /** The Constant PARAM_TELEPHONE. */
    public static final String PARAM_TELEPHONE = "telephone";

    /** The Constant PARAM_EMAIL. */
    public static final String PARAM_EMAIL = "email";

    /** The Constant PARAM_EMAIL_VERIF. */
    public static final String PARAM_EMAIL_VERIF = "email-verif";

    /** The Constant PARAM_SUJET. */
    public static final String PARAM_SUJET = "sujet";

    /** The Constant PARAM_QUESTION. */
    public static final String PARAM_QUESTION = "question";

    /** The Constant PARAM_DISPO. */
    public static final String PARAM_DISPO = "dispo";

    /** The Constant PARAM_PRECISION. */
    public static final String PARAM_PRECISION = "precision";
    
}
