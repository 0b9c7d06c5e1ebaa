/*
 * One file of a Depot, named and tagged with its document type.
 */
package com.orange.oab.interiale.ws.documentsged.model;

import lombok.Data;

/**
 * Fichier d'un dépôt
 */
@Data
public class FichierDepot {

	private String nom;

	private String typeDocument;

}
