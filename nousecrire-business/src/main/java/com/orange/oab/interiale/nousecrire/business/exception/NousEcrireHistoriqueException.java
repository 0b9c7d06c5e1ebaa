/*
 * Checked exception, so callers must catch or declare it; each constructor passes its arguments
 * unchanged to the matching Exception constructor.
 */
package com.orange.oab.interiale.nousecrire.business.exception;

public class NousEcrireHistoriqueException extends Exception {

    /**
     * Pour la sérialisation
     */
    private static final long serialVersionUID = 4202756996773117977L;

    /**
     * Leaves both message and cause null.
     */
    public NousEcrireHistoriqueException() {

    }

    public NousEcrireHistoriqueException(String message) {
        super(message);
    }

    public NousEcrireHistoriqueException(String message, Throwable cause) {
        super(message, cause);
    }

    public NousEcrireHistoriqueException(Throwable cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses can switch off suppression or stack-trace capture.
     */
    protected NousEcrireHistoriqueException(String message, Throwable cause,
                                            boolean enableSuppression,
                                            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
