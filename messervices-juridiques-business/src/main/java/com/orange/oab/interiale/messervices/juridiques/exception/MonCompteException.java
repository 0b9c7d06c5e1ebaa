/*
 * Checked exception whose constructors each pass straight to the matching Exception constructor.
 */
package com.orange.oab.interiale.messervices.juridiques.exception;

/**
 * Gestion des erreurs de la rubrique mon compte
 */
public class MonCompteException extends Exception {

	/**
	 * Fixed serialization id; changing it breaks deserializing instances written earlier.
	 */
	private static final long serialVersionUID = 4202756996773117977L;

	public MonCompteException() {}

	public MonCompteException(String message) {
		super(message);
	}

	public MonCompteException(String message, Throwable cause) {
		super(message, cause);
	}

	public MonCompteException(Throwable cause) {
		super(cause);
	}

	/**
	 * Protected, so only subclasses can turn off suppression or stack trace capture.
	 */
	protected MonCompteException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
