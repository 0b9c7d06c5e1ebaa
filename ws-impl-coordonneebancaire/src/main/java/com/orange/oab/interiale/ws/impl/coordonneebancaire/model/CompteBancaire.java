package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A bank account of ComptesBancairesAdherent, as the web service sends it.
 */
@Data
public class CompteBancaire implements Serializable {

	private static final long serialVersionUID = -1450293360185172238L;

	private String id;
	private String holderName;
	private String iBAN;
	private String bIC;
	private String bankName;
	private String rIBKind;
	private List<VersionsRib> versions;
}
