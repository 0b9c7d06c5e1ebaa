package com.orange.oab.interiale.ws.contrat.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

/**
 * Checked exception of the contract web service, carrying a CodeErreur.
 */
public class ContratServiceException extends Exception {

	private static final long serialVersionUID = 4170390236312512961L;

	/**
	 * Le code l'erreur
	 */
	private final CodeErreur codeErreur;

	public ContratServiceException(CodeErreur codeErreur, String message, Throwable cause) {
		super(message, cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}

}
