/*
 * Checked exception for mail sending failures: an unknown or unreadable template, or a missing or
 * malformed address.
 */
package com.orange.oab.interiale.mail.sender.exception;

/**
 * Gestion des erreurs d'envoi d'email
 */
public class MailException extends Exception {

	private static final long serialVersionUID = 6113409921538745520L;

	public MailException(String message) {
		super(message);
	}

	public MailException(String message, Throwable cause) {
		super(message, cause);
	}

}
