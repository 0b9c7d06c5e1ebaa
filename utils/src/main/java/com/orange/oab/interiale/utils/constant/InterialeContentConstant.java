/*
 * Defines the bracket-dollar tokens, such as [$NOM$], that stand for member and agency data in
 * content. It also defines two suffix strings that are not tokens.
 */
package com.orange.oab.interiale.utils.constant;

/**
 * Constant class for content placeholders.
 */
public class InterialeContentConstant {
    public static final String CONTENT_PATTERN_PRENOM = "[$PRENOM$]";
    public static final String CONTENT_PATTERN_NOM = "[$NOM$]";
    public static final String CONTENT_PATTERN_EMAIL = "[$EMAIL$]";
    public static final String CONTENT_PATTERN_DATE_NAISSANCE = "[$DATE_NAISSANCE$]";
    public static final String CONTENT_PATTERN_TELEPHONE_PORTABLE = "[$ADHERENT_PORTABLE$]";
    public static final String CONTENT_PATTERN_NUMERO_ADHERENT = "[$NUMERO_ADHERENT$]";
    public static final String CONTENT_PATTERN_AGENCE_ADRESSE_POSTALE = "[$AGENCE_ADRESSE_POSTALE$]";
    /**
     * Unlike the tokens, this and -phone-footer are bare hyphen-led suffixes with no [$ $]
     * delimiters.
     */
    public static final String CONTENT_PATTERN_AGENCE_ADRESSE_POSTALE_SUFFIXE = "-address-footer";
    public static final String CONTENT_PATTERN_AGENCE_TELEPHONE = "[$AGENCE_TELEPHONE$]";
    public static final String CONTENT_PATTERN_AGENCE_TELEPHONE_SUFFIXE = "-phone-footer";
    public static final String CONTENT_PATTERN_BPU = "[$BPU$]";

    private InterialeContentConstant() {
        // Private Constructor will prevent the instantiation of this class directly
        throw new IllegalStateException("Utility class");

    }
}
