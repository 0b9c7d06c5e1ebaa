package com.orange.oab.interiale.ws.resiliation.model;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Demande de résiliation d'un adhérent. The field order is the constructor's order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DemandeResiliation {

	/**
	 * Date de résiliation souhaitée
	 */
	private Date requiredDate;

	/**
	 * Motif
	 */
	private String reason;

	/**
	 * Risque résilié
	 */
	private String risk;

	/**
	 * BPU de l'adhérent
	 */
	private String memberBpu;
}
