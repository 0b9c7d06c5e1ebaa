package com.orange.oab.interiale.ws.coordonnee.model;

import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;

import lombok.Data;

/**
 * Référence d'une coordonnée : la personne et le type de coordonnée cherché.
 */
@Data
public class RefCoordonnee {

	/**
	 * BPU de la personne
	 */
	private String bpu;

	/**
	 * Type de coordonnée
	 */
	private TypeCoordonnee type;
}
