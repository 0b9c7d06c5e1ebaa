package com.orange.oab.interiale.ws.coordonneebancaire.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One version of a bank account. Dates stay the raw strings the web service sends.
 */
@Data
public class VersionsCompteBancaire implements Serializable {

	private static final long serialVersionUID = 2873419052116630845L;

	private String id;
	private String version;
	private String effectiveDate;
	private String endDate;
	private String holderName;
	private String rIBKind;
	private String iBAN;
	private String bIC;
}
