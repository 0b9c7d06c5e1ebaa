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
	 * Code du groupe affinitaire de l'adhérent (ex : INTERIALE, GRAS_SAVOYE_MB, LAMIE)
	 */
	private String groupeAffinitaire;

	/**
	 * Code client de l'adhérent chez Almerys, pour sa carte de tiers payant
	 */
	private String codeClientAlmerys;

	/**
	 * Vrai si l'adhérent n'est couvert qu'au titre du régime obligatoire
	 */
	private Boolean ro;

	/**
	 * Garanties du contrat
	 */
	private List<Garantie> garanties;

}
