/*
 * Defines dot-separated string keys, mostly grouped by their first segment: accueil, contrat,
 * footer, header, menu, praticien, remboursements, nousecrire, moncompte and agence. Each value is
 * an independent literal. Many keys extend another key by one segment, such as contrat.sante and
 * contrat.sante.cartetp, so changing a parent value leaves its children unchanged.
 */
package com.orange.oab.interiale.utils.constant;

public class InterialePermissions {

    /**
     * In the accueil group, accueil.infospersonnelles.parrainage is the only key that extends
     * another accueil key.
     */
    public static final String ACCUEIL_AVANTAGES_ET_SERVICES_VAR_KEY = "accueil.avantages-et-services";

    public static final String ACCUEIL_BANDEAU_INFOS_VAR_KEY = "accueil.bandeauinfos";

    public static final String ACCUEIL_BONJOURPASCAL_VAR_KEY = "accueil.bonjourpascal";

    public static final String ACCUEIL_INFOSPERSONNELLES_VAR_KEY = "accueil.infospersonnelles";

    public static final String ACCUEIL_INFOSPERSONNELLES_PARRAINAGE_VAR_KEY = "accueil.infospersonnelles.parrainage";

    public static final String ACCUEIL_PROMO_MOBILE_VAR_KEY = "accueil.promo.applimobile";

    /**
     * The value contains no promo segment, although the constant name suggests one; trace its use
     * by the value "contrat.encart.ameli", not by the name.
     */
    public static final String CONTRAT_PROMO_MOBILE_VAR_KEY = "contrat.encart.ameli";

    /**
     * The prevoyance keys and the sante keys below match segment for segment, except that sante
     * alone has two extra keys. The names differ (MODIF_BENEF against MODIFBENEF) even where the
     * values have the same shape.
     */
    public static final String CONTRAT_PREVOYANCE_VAR_KEY = "contrat.prevoyance";

    public static final String CONTRAT_PREVOYANCE_AJOUTBENEF_VAR_KEY = "contrat.prevoyance.ajoutbenef";

    public static final String CONTRAT_PREVOYANCE_ATTESTATION_VAR_KEY = "contrat.prevoyance.attestation";

    public static final String CONTRAT_PREVOYANCE_BENEF_VAR_KEY = "contrat.prevoyance.benef";

    public static final String CONTRAT_PREVOYANCE_DOCU_VAR_KEY = "contrat.prevoyance.docu";

    public static final String CONTRAT_PREVOYANCE_FAQ_VAR_KEY = "contrat.prevoyance.faq";

    public static final String CONTRAT_PREVOYANCE_LIVREACCUEIL_VAR_KEY = "contrat.prevoyance.livreaccueil";

    public static final String CONTRAT_PREVOYANCE_MEMO_VAR_KEY = "contrat.prevoyance.memo";

    public static final String CONTRAT_PREVOYANCE_MODIF_BENEF_VAR_KEY = "contrat.prevoyance.modifbenef";

    public static final String CONTRAT_SANTE_VAR_KEY = "contrat.sante";

    public static final String CONTRAT_SANTE_AJOUTBENEF_VAR_KEY = "contrat.sante.ajoutbenef";

    public static final String CONTRAT_SANTE_ATTESTATION_VAR_KEY = "contrat.sante.attestation";

    public static final String CONTRAT_SANTE_BENEF_VAR_KEY = "contrat.sante.benef";

    public static final String CONTRAT_SANTE_CARTETP_VAR_KEY = "contrat.sante.cartetp";

    public static final String CONTRAT_SANTE_DOCU_VAR_KEY ="contrat.sante.docu";

    public static final String CONTRAT_SANTE_FAQ_VAR_KEY = "contrat.sante.faq";

    public static final String CONTRAT_SANTE_LIVREACCUEIL_VAR_KEY = "contrat.sante.livreaccueil";

    public static final String CONTRAT_SANTE_MEMO_VAR_KEY = "contrat.sante.memo";

    public static final String CONTRAT_SANTE_MODIFBENEF_VAR_KEY = "contrat.sante.modifbenef";

    public static final String CONTRAT_SANTE_OFFRE_HENNER_VAR_KEY = "contrat.sante.offre.henner";

    /**
     * footer.monagence and header.monagence are distinct keys with the same last segment, as are
     * footer.telephone and header.telephone.
     */
    public static final String FOOTER_ADRESSE_VAR_KEY = "footer.adresse";

    public static final String FOOTER_FAQ_VAR_KEY = "footer.faq";

    public static final String FOOTER_MONAGENCE_VAR_KEY = "footer.monagence";

    public static final String FOOTER_RESEAUXSOCIAUX_ITE_VAR_KEY = "footer.reseauxsociaux.ite";

    public static final String FOOTER_RESEAUXSOCIAUX_LAMIE_VAR_KEY = "footer.reseauxsociaux.lamie";

    public static final String FOOTER_TELEPHONE_VAR_KEY = "footer.telephone";

    /**
     * The value repeats the header segment ("header.header.faq"), unlike every other header key.
     */
    public static final String HEADER_HEADER_FAQ_VAR_KEY = "header.header.faq";

    public static final String HEADER_LOGO_ITE_VAR_KEY = "header.logo.ite";

    public static final String HEADER_LOGO_LAMIE_VAR_KEY = "header.logo.lamie";

    public static final String HEADER_LOGO_REFERENCEMENTS_VAR_KEY = "header.logo.referencements";

    public static final String HEADER_MONAGENCE_VAR_KEY = "header.monagence";

    public static final String HEADER_MONCOMPTE_VAR_KEY = "header.moncompte";

    public static final String HEADER_NOUSECRIRE_VAR_KEY = "header.nousecrire";

    public static final String HEADER_TELEPHONE_VAR_KEY = "header.telephone";

    /**
     * Each menu key has exactly two segments, so none of them extends another.
     */
    public static final String MENU_ACCESRAPIDES_VAR_KEY = "menu.accesrapides";

    public static final String MENU_ACCUEIL_VAR_KEY = "menu.accueil";

    public static final String MENU_CONTRAT_VAR_KEY = "menu.contrat";

    public static final String MENU_DEMARCHES_VAR_KEY = "menu.demarches";

    public static final String MENU_MESAVANTAGES_VAR_KEY = "menu.mesavantages";

    public static final String MENU_MESREMBOURSEMENTS_VAR_KEY = "menu.mesremboursements";

    public static final String MENU_TROUVERUNPRATICIEN_VAR_KEY = "menu.trouverunpraticien";

    /**
     * No key is defined for praticien or praticien.reseaudesoins alone; these three keys share
     * only their leading segments.
     */
    public static final String PRATICIEN_CONVENTIONNE_ALMERYS_VAR_KEY = "praticien.conventionne.almerys";

    public static final String PRATICIEN_RESEAUDESOINS_ITELIS_VAR_KEY = "praticien.reseaudesoins.itelis";

    public static final String PRATICIEN_RESEAUDESOINS_SANTECLAIR_VAR_KEY = "praticien.reseaudesoins.santeclair";

    public static final String REMBOURSEMENTS_DETAIL_PRESTATION_VAR_KEY = "remboursements.detail.prestation";

    public static final String REMBOURSEMENTS_FILTRE_BENEFICIAIRES_VAR_KEY = "remboursements.filtre.beneficiaires";

    /**
     * remboursements.filtre.nature is the parent of the prevoyance and sante nature keys that
     * follow.
     */
    public static final String REMBOURSEMENTS_FILTRE_NATURE_VAR_KEY = "remboursements.filtre.nature";

    public static final String REMBOURSEMENTS_FILTRE_NATURE_PREVOYANCE_VAR_KEY = "remboursements.filtre.nature.prevoyance";

    public static final String REMBOURSEMENTS_FILTRE_NATURE_SANTE_VAR_KEY = "remboursements.filtre.nature.sante";

    public static final String REMBOURSEMENTS_FILTRE_PERIODE_VAR_KEY = "remboursements.filtre.periode";

    public static final String REMBOURSEMENTS_TELECHARGER_RELEVE_VAR_KEY = "remboursements.telecharger.releve";

    /**
     * The value extends remboursements.telecharger.releve with .mensuel, although the constant
     * name drops RELEVE.
     */
    public static final String REMBOURSEMENTS_TELECHARGER_MENSUEL_VAR_KEY = "remboursements.telecharger.releve.mensuel";

    public static final String NOUSECRIRE_DEMANDE_VAR_KEY = "nousecrire.demande";

    public static final String NOUSECRIRE_HISTO_VAR_KEY = "nousecrire.histo";

    public static final String NOUSECRIRE_MEDIATION_VAR_KEY = "nousecrire.mediation";

    public static final String NOUSECRIRE_MEDIATION_LAMIE_VAR_KEY = "nousecrire.mediation.lamie";

    public static final String NOUSECRIRE_WEBTRANSFERT_VAR_KEY = "nousecrire.webtransfert";

    public static final String NOUSECRIRE_WEBTRANSFERT_ASSU_EMPRUNT_VAR_KEY = "nousecrire.webtransfert.assu.emprunt";

    public static final String NOUSECRIRE_WEBTRANSFERT_MAJCONTRAT_VAR_KEY = "nousecrire.webtransfert.majcontrat";

    public static final String NOUSECRIRE_WEBTRANSFERT_PREVOYANCE_VAR_KEY = "nousecrire.webtransfert.prevoyance";

    public static final String NOUSECRIRE_WEBTRANSFERT_SANTE_VAR_KEY = "nousecrire.webtransfert.sante";

    /**
     * The value uses the plural autresdomaines; it is the fifth child of nousecrire.webtransfert.
     */
    public static final String NOUSECRIRE_WEBTRANSFERT_AUTRE_DOMAINE_VAR_KEY = "nousecrire.webtransfert.autresdomaines";

    public static final String MONCOMPTE_ENCARTINFO_VAR_KEY = "moncompte.encartinfo";

    /**
     * infos.bancaires and mesbeneficiaires each have two child keys and mesinfos has three, but no
     * key is defined for moncompte.preferences itself, only for its two children.
     */
    public static final String MONCOMPTE_INFOS_BANCAIRES_VAR_KEY = "moncompte.infos.bancaires";

    public static final String MONCOMPTE_INFOS_BANCAIRES_RIB_PRELEV_VAR_KEY = "moncompte.infos.bancaires.rib.prelev";

    public static final String MONCOMPTE_INFOS_BANCAIRES_RIB_REMB_VAR_KEY = "moncompte.infos.bancaires.rib.remb";

    public static final String MONCOMPTE_MESBENEFICIAIRES_VAR_KEY = "moncompte.mesbeneficiaires";

    public static final String MONCOMPTE_MESBENEFICIAIRES_CHANGE_VAR_KEY = "moncompte.mesbeneficiaires.change";

    public static final String MONCOMPTE_MESBENEFICIAIRES_MODIF_VAR_KEY = "moncompte.mesbeneficiaires.modif";

    public static final String MONCOMPTE_MESINFOS_VAR_KEY = "moncompte.mesinfos";

    public static final String MONCOMPTE_MESINFOS_MODIFIER_VAR_KEY = "moncompte.mesinfos.modifier";

    public static final String MONCOMPTE_MESINFOS_PARRAINAGE_VAR_KEY = "moncompte.mesinfos.parrainage";

    public static final String MONCOMPTE_MESINFOS_MONCODESECRET_VAR_KEY = "moncompte.mesinfos.moncodesecret";

    public static final String MONCOMPTE_PREFERENCES_CONSENTEMENT_VAR_KEY = "moncompte.preferences.consentement";

    public static final String MONCOMPTE_PREFERENCES_GESTION_VAR_KEY = "moncompte.preferences.gestion";

    /**
     * The value starts with eamb.webcontent. rather than moncompte., so it falls outside the
     * moncompte group despite its name.
     */
    public static final String MONCOMPTE_ATTESTATION_SCOLAIRE_VAR_KEY = "eamb.webcontent.mon-assurance-scolaire-et-etudiante";

    public static final String AGENCE_AUTRESAGENCES_CRITERES_VAR_KEY = "agence.autresagences.criteres";

    /**
     * The value spells out geolocalisation, although the name shortens it to GEOLOC.
     */
    public static final String AGENCE_AUTRESAGENCES_GEOLOC_VAR_KEY = "agence.autresagences.geolocalisation";

    /**
     * The value is agence.monagence with no gestion segment, unlike the name.
     */
    public static final String AGENCE_MONAGENCE_GESTION_VAR_KEY = "agence.monagence";

    /**
     * Unlike the other constant classes, this private constructor is empty and does not throw, so
     * only code inside the class can create an instance.
     */
    private InterialePermissions() {}

}
