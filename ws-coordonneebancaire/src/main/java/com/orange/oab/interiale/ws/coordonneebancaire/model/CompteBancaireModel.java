package com.orange.oab.interiale.ws.coordonneebancaire.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * lombok.config names accessors as the JavaBeans spec does: getiBAN, getbIC and getrIBKind.
 */
@Data
public class CompteBancaireModel implements Serializable {
	
	private static final long serialVersionUID = 920101500794237195L;
	
	private String id;
	private String holderName;
	private String iBAN;
	private String bIC ;
	private String bankName;
	private String rIBKind;
	private List<VersionsCompteBancaire> versions;
	
}
