package com.orange.oab.interiale.mescontrats.business.model;

import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.ws.contrat.model.Contrat;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What the Mes contrats view shows: the member's contracts with their guarantees and
 * beneficiaries, the logo of each guarantee and the benefit grids.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MesContratsFO {

	private List<Contrat> contrats;

	/**
	 * Logo file name by guarantee code, as read from logo_garanties.properties.
	 */
	private Map<String, String> logosGaranties;

	/**
	 * Each person covered by the member's own contracts once, the member first, with the names
	 * the SI holds.
	 */
	private List<BeneficiaireOutput> beneficiaires;

	/**
	 * Documents of the benefit grids folder.
	 */
	private List<DocumentOutput> grillesPrestations;

}
