package com.orange.oab.interiale.ws.contrat.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.orange.oab.interiale.ws.contrat.model.constant.TypeLienFamilial;

import lombok.Data;

/**
 * Bénéficiaire d'une garantie.
 */
@Data
public class Beneficiaire {

	/**
	 * BPU de la personne bénéficiaire, nommé bpuPersonne par le SI (c'est ce nom que portent les
	 * critères de recherche, ex : garanties.beneficiaires.bpuPersonne='B1')
	 */
	@JsonProperty("bpuPersonne")
	private String bpu;

	/**
	 * Lien familial du bénéficiaire avec le membre participant
	 */
	private TypeLienFamilial lienFamilial;

	/**
	 * Rang du bénéficiaire sur le contrat (1 pour le membre participant)
	 */
	private String rang;

}
