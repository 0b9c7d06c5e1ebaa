package com.orange.oab.interiale.ws.coordonneebancaire.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The new RIB of an EnregistrerRibModel. Dates stay the raw strings the web service takes.
 */
@Data
public class NouveauRibModel implements Serializable {

	private static final long serialVersionUID = -6631180927745413297L;

	private String name;
	private String effectiveDate;
	private String endDate;
	private String holderName;
	private String currency;
	private String accountType;
	private String depositType;
	private String iBAN;
	private String bIC;
	private String rIBKind;
	private String personTitleEnum;
}
