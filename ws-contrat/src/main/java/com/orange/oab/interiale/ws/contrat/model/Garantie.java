package com.orange.oab.interiale.ws.contrat.model;

import java.util.List;

import lombok.Data;

/**
 * Garantie d'un contrat. Les bénéficiaires ne sont remplis que si le groupe
 * "garanties.beneficiaires" est demandé.
 */
@Data
public class Garantie {

	/**
	 * Code de la garantie, clé de son logo dans logo_garanties.properties
	 */
	private String code;

	/**
	 * Bénéficiaires couverts par la garantie
	 */
	private List<Beneficiaire> beneficiaires;

}
