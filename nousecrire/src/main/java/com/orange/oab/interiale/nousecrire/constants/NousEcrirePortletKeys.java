/*
 * Holds shared string constants for the Nous Ecrire portlet: its ID, an alert key and two sender
 * addresses.
 */
package com.orange.oab.interiale.nousecrire.constants;

public class NousEcrirePortletKeys {

	/**
	 * The ID of the Portlet
	 */
	public static final String NOUS_ECRIRE = "NousEcrire";

	public static final String NOUS_ECRIRE_ALERT_KEY = "nous-ecrire-closeable-alert";
	
	public final static String EMAIL_SENDER = "noreply@assureur.example";
	public final static String LAMIE_EMAIL_SENDER = "ne-pas-repondre@partenaire.example";
	
	private NousEcrirePortletKeys() {
		// Throwing also stops reflective instantiation, since the class only holds constants.
		throw new IllegalStateException("Utility class");
	}

}
