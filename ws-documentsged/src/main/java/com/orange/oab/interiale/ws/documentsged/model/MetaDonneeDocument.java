package com.orange.oab.interiale.ws.documentsged.model;

import lombok.Data;

/**
 * Métadonnée d'un document GED
 */
@Data
public class MetaDonneeDocument {

	private CleEnum cle;

	private String valeur;

}
