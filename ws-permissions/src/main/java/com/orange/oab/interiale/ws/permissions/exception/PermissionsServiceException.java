package com.orange.oab.interiale.ws.permissions.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

/**
 * Checked exception of the permissions web service, carrying a CodeErreur.
 */
public class PermissionsServiceException extends Exception {

	private static final long serialVersionUID = 2286417400637148590L;

	/**
	 * Le code l'erreur
	 */
	private final CodeErreur codeErreur;

	public PermissionsServiceException(CodeErreur codeErreur, String message, Throwable cause) {
		super(message, cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur() {
		return codeErreur;
	}

}
