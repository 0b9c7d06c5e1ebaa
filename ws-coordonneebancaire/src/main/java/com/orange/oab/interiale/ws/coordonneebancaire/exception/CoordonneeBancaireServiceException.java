/*
 * Checked exception that carries a CodeErreur next to the usual message and cause, so a caller can
 * branch on getCodeErreur instead of parsing the message text.
 */
package com.orange.oab.interiale.ws.coordonneebancaire.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

public class CoordonneeBancaireServiceException extends Exception {

	private static final long serialVersionUID = 8297987071611151424L;
	/**
	 * Every constructor sets this once, and none checks it for null, so getCodeErreur can return
	 * null.
	 */
	private final CodeErreur errorCode;

    public CoordonneeBancaireServiceException(CodeErreur errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CoordonneeBancaireServiceException(CodeErreur errorCode, String message, Throwable error) {
        super(message, error);
        this.errorCode = errorCode;
    }
    
    public CoordonneeBancaireServiceException(CodeErreur errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public CodeErreur getCodeErreur() {
    	return errorCode;
    }
}
