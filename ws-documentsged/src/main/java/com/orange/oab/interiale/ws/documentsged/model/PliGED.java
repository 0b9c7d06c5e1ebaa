package com.orange.oab.interiale.ws.documentsged.model;

import java.util.List;

import lombok.Data;

/**
 * Pli de documents à enregistrer en GED
 */
@Data
public class PliGED {

	/**
	 * Canal d'origine du pli (ex : WEBTRANSF)
	 */
	private String source;

	private String idFluxDepot;

	private String bpu;

	private String numeroAdherent;

	private List<DocumentGED> documents;

}
