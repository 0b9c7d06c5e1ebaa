/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString over its eighteen string
 * fields; Serializable lets instances be stored or sent as bytes.
 */
package com.orange.oab.interiale.ws.coordonneebancaire.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Moyen de paiement courant de l'adhérent (coordonnées bancaires détaillées).
 */
@Data
public class BankingDetails implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
	 * changing it makes older bytes fail to deserialize.
	 */
	private static final long serialVersionUID = -5206948473183952618L;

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
