package com.orange.oab.interiale.ws.documentsged.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Dépôt de documents enregistré en GED pour une personne
 */
@Data
public class Depot {

	private String idPli;

	private String reference;

	private String bpu;

	private String numeroAdherent;

	private String statut;

	private Date dateCreation;

	private List<FichierDepot> fichiers;

}
