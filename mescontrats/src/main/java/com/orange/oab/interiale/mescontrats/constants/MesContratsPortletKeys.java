/*
 * Holds the string constants shared by the contracts portlet, its download command and the
 * permission and documentation lookups. They cover the two portlet names, the keys paired with
 * folder paths in documentation queries, and the URL titles of alert web contents. The remaining
 * constants are the permission keys and document names of the legal booklets.
 */
package com.orange.oab.interiale.mescontrats.constants;

/**
 * This class keys portlet name
 */
public class MesContratsPortletKeys {

	/**
	 * Used as javax.portlet.name of MesContratsPortlet.
	 */
	public static final String MES_CONTRATS = "MesContrats";
	
	/**
	 * The card download command registers under this name, so its resource URLs must target this
	 * portlet rather than MES_CONTRATS.
	 */
	public static final String MES_CONTRATS_TELECHARGER_DOCUMENTS = "MesContratsTelechargerDocuments";
	
	/**
	 * Each *_WS_KEY value is passed to getDocumentationFiles together with a folder path to select
	 * one set of documents.
	 */
	public static final String MES_CONTRATS_STATUS_RIRM_SANTE_DOCUMENTATION_WS_KEY = "statutrirm.sante";
	
	public static final String MES_CONTRATS_STATUS_RIRM_PREV_DOCUMENTATION_WS_KEY = "statutrirm.prev";
	
	public static final String MES_CONTRATS_NOTICE_PREV_DOCUMENTATION_WS_KEY = "notice.prev";

	public static final String MES_CONTRATS_LIVRET_ACCUEIL_SANTE_DOCUMENTATION_WS_KEY = "livretaccueil.sante";
	
	public static final String MES_CONTRATS_LIVRET_ACCUEIL_PREV_DOCUMENTATION_WS_KEY = "livretaccueil.prev";

	/**
	 * These four values are URL titles of approved web contents loaded by renderAlertContents, so
	 * matching articles are expected in the site.
	 */
	public static final String MES_CONTRATS_SANTE_PRESONNES_PROTEGEES_KEY = "mes-contrats-sante-personnes-protegees-alert";
	
	public static final String MES_CONTRATS_PREV_PRESONNES_PROTEGEES_KEY = "mes-contrats-prevoyance-personnes-protegees-alert";
	
	public static final String MES_CONTRATS_SANTE_DOCUMENTATION_KEY = "mes-contrats-sante-documentation-alert";
	
	public static final String MES_CONTRATS_PREV_DOCUMENTATION_KEY = "mes-contrats-prevoyance-documentation-alert";

	/**
	 * Permission keys checked with hasPermission before a statut booklet is fetched.
	 */
	public static final String MES_CONTRATS_LIVRET_JURIDIQUE_SANTE = "contrat.sante.livret.statuts.ite";

	public static final String MES_CONTRATS_LIVRET_JURIDIQUE_PREV = "contrat.prevoyance.livret.statuts.ite";

	/**
	 * Document names passed to getLivretJuridiqueStatut to pick the statut booklet inside the
	 * legal booklets folder.
	 */
	public static final String LIVRET_JURIDIQUE_STATUT_SANTE_NAME = "livret_juridique_sante_statut";

	public static final String LIVRET_JURIDIQUE_STATUT_PREV_NAME = "livret_juridique_prev_statut";

}
