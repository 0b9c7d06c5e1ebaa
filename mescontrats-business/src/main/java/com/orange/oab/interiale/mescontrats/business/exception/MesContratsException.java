package com.orange.oab.interiale.mescontrats.business.exception;

/**
 * Gestion des erreurs de la rubrique mes contrats
 */
public class MesContratsException extends Exception {

	private static final long serialVersionUID = 1804729406735913268L;

	public MesContratsException(String message) {
		super(message);
	}

	public MesContratsException(String message, Throwable cause) {
		super(message, cause);
	}

}
