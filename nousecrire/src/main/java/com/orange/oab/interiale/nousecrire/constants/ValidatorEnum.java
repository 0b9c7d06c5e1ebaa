/*
 * Maps each validation failure to the message key it reports, returned by getValue.
 */
package com.orange.oab.interiale.nousecrire.constants;

public enum ValidatorEnum {

	EMPTY_OR_NULL("field-empty-or-null"), FILE_EMPTY_OR_NULL("file-null-or-empty");

	private final String value;

	ValidatorEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
