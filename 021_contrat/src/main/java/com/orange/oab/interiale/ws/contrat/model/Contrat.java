package com.orange.oab.interiale.ws.contrat.model;

import java.util.List;

import lombok.Data;

/**
 * Contrat d'un adhérent, tel que le SI le renvoie. Les garanties ne sont remplies que si le groupe
 * "garanties" est demandé.
 */
@Data
public class Contrat {

	/**
	 * Identifiant du contrat
	 */
	private String id;

	/**
	 * Numéro de l'adhérent titulaire du contrat
	 */
	private String numAdherent;

	/**
	 * Garanties du contrat
	 */
	private List<Garantie> garanties;

}
