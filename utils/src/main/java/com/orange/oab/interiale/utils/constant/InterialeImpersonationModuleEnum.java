/*
 * Enumerates page modules and download actions, each carrying a French label that toString
 * returns. Concatenating or logging a constant therefore yields its label, while name() and
 * valueOf still use the constant identifier.
 */
package com.orange.oab.interiale.utils.constant;

public enum InterialeImpersonationModuleEnum {
    ACCUEIL("Accueil"),
    ALERTE("Affichage du composant Alerte"),
    MES_CONTRATS("Affichage du composant Mes contrats"),
    MES_CONTRATS_DOW_CARTE_TP("Mes contrats - Telecharger carte TP"),
    MES_CONTRATS_DOW_AVIS_ECHEANCE("Mes contrats - Telecharger avis echeance"),
    MES_REMBOURSEMENTS("Affichage du composant Mes remboursements"),
    MES_REMBOURSEMENTS_ACCUEIL("Affichage du composant Mes remboursements sur la page d'accueil"),
    MES_REMBOURSEMENTS_DOW_RELEVE("Mes remboursements - Telecharger le releve mensuel"),
    MES_SERVICES_JURIDIQUES_DECLARER_LITIGE("Affichage du composant Mes services juridiques - Declarer un litige"),
    MES_BONS_PLANS_PARTAGER_CODE_PARRAINAGE("Affichage du composant Mes bons plans - Partager un code parrainage"),
    MES_SERVICES_JURIDIQUES_POSER_QUESTION("Affichage du composant Mes services juridiques - Poser une question"),
    MON_COMPTE("Affichage du composant Mon compte"),
    MON_COMPTE_ACCUEIL("Affichage du composant Mon compte sur la page d'accueil"),
    MON_COMPTE_NOUS_ECRIRE("Affichage du composant Mon compte sur la page Nous Ecrire"),
    NOUS_ECRIRE("Affichage du composant Nous Ecrire"),
    NOUS_ECRIRE_HISTORIQUE_ACCUEIL("Affichage du composant Historique Nous Ecrire sur la page d'accueil"),
    NOUS_ECRIRE_HISTORIQUE("Affichage du composant Historique sur la page Nous Ecrire"),
    RECHERCHE_AGENCE("Affichage du composant Trouver nos agences"),
    /**
     * The semicolon closes the constant list before the field; new constants go above it,
     * separated by commas.
     */
    TROUVER_PRATICIEN("Affichage du composant Trouver un praticien")
    ;

    /**
     * Description de l'élément d'une enum
     */
    private String description="";

    /**
     * Constructeur avec le paramètre description
     */
    private InterialeImpersonationModuleEnum(String description) {
        // Every constant passes a non-empty literal, so the "" initializer is always replaced.
        this.description = description;
    }

    /**
     * Méthode qui permet de retourner la description de l'élément d'une enum
     */
    @Override
    public String toString(){
        // Because toString differs from name(), valueOf(x.toString()) fails: valueOf("Accueil")
        // throws IllegalArgumentException, while valueOf("ACCUEIL") returns ACCUEIL.
        return description;
    }
}
