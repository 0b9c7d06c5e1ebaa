package com.orange.oab.interiale.ws.resiliation.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Résiliation d'un adhérent. Serializable: it is kept in a portal cache.
 */
@Data
public class Resiliation implements Serializable {

	private static final long serialVersionUID = -6158062487230948021L;

	private String reason;
	private String risk;
	/**
	 * Dates stay the raw strings the web service sends.
	 */
	private String requiredDate;
	private String admissibility;
	private String canal;
	private String receiptDate;
	private String status;
	private String memberFirstName;
	private String memberLastName;
	private String memberTelephone;
	private String memberBpu;
}
