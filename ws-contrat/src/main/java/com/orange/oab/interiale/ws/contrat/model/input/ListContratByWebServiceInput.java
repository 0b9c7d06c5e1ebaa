package com.orange.oab.interiale.ws.contrat.model.input;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Recherche de contrats : criteres filtre les contrats (ex : garanties.beneficiaires.bpuPersonne='B1'),
 * groupes liste les sous-objets à charger (ex : garanties,garanties.beneficiaires).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ListContratByWebServiceInput {

	private String criteres;

	private String groupes;

}
