package com.orange.oab.interiale.monattestationscolaire.business.exception;

/**
 * Exception propre à l'application MonAttestationScolaire :
 * <ul>
 * <li>comme encapsulation d'une exception du WS</li>
 * <li>comme exception métier</li>
 * </ul>
 *
 */
public class MonAttestationScolaireException extends Exception {

    /**
     * Serial UID de la classe.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Pas d'argument
     */
    public MonAttestationScolaireException() {
        // Message and cause stay null, so initCause may still set the cause once.
        super();
    }

    /**
     * Constructeur prenant le message en paramètre
     * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
     */
    public MonAttestationScolaireException(final String message) {
        super(message);
    }

    /**
     * Constructeur prenant le message et la cause en paramètre
     *
     * @param  message the detail message (which is saved for later retrieval by the {@link #getMessage()} method).
     *
     * @param  cause the cause (which is saved for later retrieval by the {@link #getCause()} method).
     *         (A <tt>null</tt> value is permitted, and indicates that the cause is nonexistent or unknown.)
     *
     */
    public MonAttestationScolaireException(final String message, final Throwable cause) {
        // The message is kept as given and is not derived from the cause.
        super(message, cause);
    }

    /**
     * Constructeur prenant la cause en paramètre
     *
     * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).
     *         (A <tt>null</tt> value is permitted, and indicates that the cause is nonexistent or unknown.)
     *
     */
    public MonAttestationScolaireException(final Throwable cause) {
        // Throwable sets the message to cause.toString() when the cause is not null, and to null
        // otherwise.
        super(cause);
    }

    /**
     * Constructeur
     *
     * @param  message the detail message.
     * @param  cause the cause.  (A <tt>null</tt> value is permitted,
     *         and indicates that the cause is nonexistent or unknown.)
     *
     * @param enableSuppression whether or not suppression is enabled
     *         or disabled
     *
     * @param writableStackTrace whether or not the stack trace should
     *         be writable
     *
     */
    protected MonAttestationScolaireException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
        // With enableSuppression false, exceptions passed to addSuppressed are dropped. With
        // writableStackTrace false, no stack trace is filled in and setStackTrace has no effect.
        // It is protected, so only subclasses can choose these settings.
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
