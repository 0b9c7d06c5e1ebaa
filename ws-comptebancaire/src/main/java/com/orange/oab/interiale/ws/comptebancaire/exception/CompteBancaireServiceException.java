package com.orange.oab.interiale.ws.comptebancaire.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

/**
 * Checked exception of CompteBancaireService, carrying a CodeErreur besides the message and cause.
 */
public class CompteBancaireServiceException extends Exception {

	private static final long serialVersionUID = -2719203874216392051L;

	private final CodeErreur codeErreur;

	public CompteBancaireServiceException(CodeErreur codeErreur, String message, Throwable cause) {
		super(message, cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}
}
