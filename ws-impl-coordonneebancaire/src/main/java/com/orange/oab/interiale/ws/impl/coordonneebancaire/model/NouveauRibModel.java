/*
 * Serializable Lombok bean; @Data generates accessors, equals, hashCode and toString over its
 * eleven instance fields, all strings.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The new RIB sent inside EnregistrerRibModel. Dates stay raw strings.
 */
@Data
public class NouveauRibModel implements Serializable {

	/**
	 * Keep fixed: changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7392056121084467750L;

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
