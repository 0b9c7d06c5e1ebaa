package com.orange.oab.interiale.ws.cartetp.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Carte de tiers payant d'un adhérent, au format PDF
 */
@Data
public class CarteTp implements Serializable {

	private static final long serialVersionUID = -6205176346412458395L;

	private String numAdherent;

	/**
	 * Contenu PDF de la carte
	 */
	private byte[] document;

}
