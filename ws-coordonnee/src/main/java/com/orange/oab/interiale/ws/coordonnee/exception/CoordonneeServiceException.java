/*
 * Checked exception that pairs a CodeErreur with either a text message or a wrapped cause, so
 * callers can catch it and read the code through getCodeErreur.
 */
package com.orange.oab.interiale.ws.coordonnee.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

public class CoordonneeServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Le code l'erreur
	 */
	private final CodeErreur codeErreur;

	public CoordonneeServiceException(CodeErreur codeErreur, String message) {
		super(message);
		this.codeErreur = codeErreur;
	}

	/**
	 * With only a cause, the message comes from cause.toString(), or is null if the cause is null.
	 */
	public CoordonneeServiceException(CodeErreur codeErreur, Throwable cause) {
		super(cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}

}
