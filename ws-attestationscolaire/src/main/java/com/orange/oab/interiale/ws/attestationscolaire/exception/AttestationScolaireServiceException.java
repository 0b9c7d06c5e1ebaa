/*
 * Checked exception that carries a CodeErreur alongside the usual message and cause; each
 * constructor takes the code and keeps it in a final field, which getCodeErreur returns.
 */
package com.orange.oab.interiale.ws.attestationscolaire.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

public class AttestationScolaireServiceException extends Exception {

    private static final long serialVersionUID = 8197997071621153427L;

    private final CodeErreur errorCode;

    public AttestationScolaireServiceException(CodeErreur errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AttestationScolaireServiceException(CodeErreur errorCode, String message, Throwable error) {
        super(message, error);
        this.errorCode = errorCode;
    }

    /**
     * With only a cause, Throwable derives the message as the cause's toString, or null if the
     * cause is null.
     */
    public AttestationScolaireServiceException(CodeErreur errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

	public CodeErreur getCodeErreur() {
		return errorCode;
	}
}
