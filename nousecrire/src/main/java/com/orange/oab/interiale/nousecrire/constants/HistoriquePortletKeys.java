package com.orange.oab.interiale.nousecrire.constants;

/**
 * Managing Portlets Keys
 */
public class HistoriquePortletKeys {

	/**
	 * The ID of the MainPage Portlet.
	 */
	public static final String HISTORIQUE_MAIN_PAGE = "HistoriqueMainPage";

	/**
	 * The ID of the HomePage Portlet.
	 */
	public static final String HISTORIQUE_HOME_PAGE = "HistoriqueHomePage";

	/**
	 * Url parameters.
	 */
	public static final String REFERENCE_URL_PARAMETER = "reference";

	/**
	 * Blocks instantiation, even through reflection. The class only holds constants such as the
	 * reference URL parameter name.
	 */
	private HistoriquePortletKeys() {
		throw new IllegalStateException("Utility class");
	}
}
