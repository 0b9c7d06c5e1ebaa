/*
 * Serializable Lombok bean of eighteen string fields; @Data generates accessors, equals, hashCode
 * and toString over them, leaving out the static serialVersionUID.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The member's current payment method, as the web service sends it.
 */
@Data
public class PaymentMethod implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3021647769385160521L;

	private String buid;
	private String holderName;
	private String holderCivility;
	private String depositType;
	private String accountType;
	private String className;
	private String currency;
	private String bankCode;
	private String officeCode;
	private String accountNumber;
	private String ribKey;
	private String bic;
	private String iban;
	private String ribKind;
	private String name;
	private String bankName;
	private String branchName;
	private String address;
}
