/*
 * Serializable Lombok bean of eight string fields with generated accessors, equals, hashCode and
 * toString.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One version of a CompteBancaire. Dates stay raw strings.
 */
@Data
public class VersionsRib implements Serializable {

	/**
	 * Keep fixed: a change breaks reading older serialized forms.
	 */
	private static final long serialVersionUID = 5018962340173304916L;

	private String id;
	private String version;
	private String effectiveDate;
	private String endDate;
	private String holderName;
	private String rIBKind;
	private String iBAN;
	private String bIC;
}
