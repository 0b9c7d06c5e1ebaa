package com.orange.oab.interiale.ws.cartetp.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

/**
 * Checked exception of the tiers payant card web service, carrying a CodeErreur.
 */
public class CarteTpServiceException extends Exception {

	private static final long serialVersionUID = -5474105151928403806L;

	/**
	 * Le code l'erreur
	 */
	private final CodeErreur codeErreur;

	public CarteTpServiceException(CodeErreur codeErreur, String message, Throwable cause) {
		super(message, cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}

}
