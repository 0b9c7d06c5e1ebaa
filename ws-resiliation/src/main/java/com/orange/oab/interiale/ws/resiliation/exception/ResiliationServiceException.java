package com.orange.oab.interiale.ws.resiliation.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

/**
 * Checked exception of ResiliationWebService, carrying a CodeErreur besides the message and cause.
 */
public class ResiliationServiceException extends Exception {

	private static final long serialVersionUID = -3391708542218456120L;

	private final CodeErreur codeErreur;

	public ResiliationServiceException(CodeErreur codeErreur, String message, Throwable cause) {
		super(message, cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}
}
