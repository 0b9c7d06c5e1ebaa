package com.orange.oab.interiale.ws.contrat.model;

import java.util.Date;

import lombok.Data;

/**
 * Avis d'échéance des cotisations d'un adhérent, au format PDF
 */
@Data
public class AvisEcheance {

	private String id;

	private Date dateEmission;

	/**
	 * Contenu PDF de l'avis
	 */
	private byte[] document;

}
