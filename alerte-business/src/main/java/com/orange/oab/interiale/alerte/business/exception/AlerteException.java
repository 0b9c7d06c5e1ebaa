/*
 * Checked exception raised by the alert component, carrying a message and, optionally, the cause
 * it wraps.
 */
package com.orange.oab.interiale.alerte.business.exception;

/**
 * Gestion des erreurs du composant Alerte
 */
public class AlerteException extends Exception {

	private static final long serialVersionUID = -2279412938512209455L;

	public AlerteException(String message) {
		super(message);
	}

	public AlerteException(String message, Throwable cause) {
		super(message, cause);
	}

}
