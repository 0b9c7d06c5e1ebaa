package com.orange.oab.interiale.moncompte.business.exception;

/**
 * Gestion des erreurs de la rubrique mon compte
 */
public class MonCompteException extends Exception {

	private static final long serialVersionUID = -3537113566012658723L;

	public MonCompteException(String message) {
		super(message);
	}

	public MonCompteException(String message, Throwable cause) {
		super(message, cause);
	}

}
