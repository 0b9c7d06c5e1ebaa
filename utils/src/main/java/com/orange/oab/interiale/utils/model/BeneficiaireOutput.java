package com.orange.oab.interiale.utils.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A person covered by the member's contracts, as the web transfer and the history need it.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BeneficiaireOutput {

	private String bpu;

	private String nom;

	private String prenom;

	private String rang;

	private String nni;

}
