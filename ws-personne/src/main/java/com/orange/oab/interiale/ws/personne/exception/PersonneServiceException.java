package com.orange.oab.interiale.ws.personne.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

/**
 * Checked exception of the person web service, carrying a CodeErreur.
 */
public class PersonneServiceException extends Exception {

	private static final long serialVersionUID = -3641780214566015262L;

	/**
	 * Le code l'erreur
	 */
	private final CodeErreur codeErreur;

	public PersonneServiceException(CodeErreur codeErreur, String message, Throwable cause) {
		super(message, cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}

}
