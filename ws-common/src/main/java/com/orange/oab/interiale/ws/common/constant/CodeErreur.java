package com.orange.oab.interiale.ws.common.constant;

/**
 * Codes d'erreur des clients de web services du SI, chacun avec son message.
 */
public enum CodeErreur {

	ERROR_500("Erreur technique lors de l'appel du web service"),

	ERROR_504("Le web service n'a pas répondu dans le délai imparti");

	private final String errorMessage;

	CodeErreur(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
