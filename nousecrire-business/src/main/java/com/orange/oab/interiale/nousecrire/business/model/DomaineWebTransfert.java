package com.orange.oab.interiale.nousecrire.business.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A domain of the web transfer form, labelled by its category description, with the document
 * types that may be sent in it.
 */
@Data
public class DomaineWebTransfert {

	private String libelle;

	private List<TypeDocumentWebTransfert> typesDocument = new ArrayList<>();

	public DomaineWebTransfert(String libelle) {
		this.libelle = libelle;
	}

	public void addTypeDocument(TypeDocumentWebTransfert typeDocument) {
		typesDocument.add(typeDocument);
	}

}
