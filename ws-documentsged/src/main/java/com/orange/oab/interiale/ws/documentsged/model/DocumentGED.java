package com.orange.oab.interiale.ws.documentsged.model;

import java.util.List;

import lombok.Data;

/**
 * Document d'un pli GED, avec son contenu
 */
@Data
public class DocumentGED {

	private String bpu;

	private String nomFichier;

	private String contentType;

	private String typeDocument;

	private List<MetaDonneeDocument> metaDonneesDocument;

	private byte[] fichier;

}
