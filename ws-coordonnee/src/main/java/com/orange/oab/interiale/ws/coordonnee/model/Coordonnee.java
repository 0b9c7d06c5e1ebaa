package com.orange.oab.interiale.ws.coordonnee.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Coordonnée d'une personne : selon son type, un email ou un téléphone.
 */
@Data
public class Coordonnee implements Serializable {

	private static final long serialVersionUID = 3054781926483510263L;

	/**
	 * Email, pour les coordonnées de type EMAIL_*
	 */
	private Email email;

	/**
	 * Téléphone, pour les coordonnées de type FIXE_*, PORTABLE_* et FAX_*
	 */
	private Telephone telephone;

	@Data
	public static class Email implements Serializable {

		private static final long serialVersionUID = -1862903551243081797L;

		/**
		 * Adresse email
		 */
		private String valeur;
	}

	@Data
	public static class Telephone implements Serializable {

		private static final long serialVersionUID = 7720381534126078342L;

		/**
		 * Numéro de téléphone
		 */
		private String numero;
	}
}
