/*
 * Groups beneficiary identity fields and a list of document inputs into one Lombok data object,
 * built through its builder or constructors.
 */
package com.orange.oab.interiale.nousecrire.business.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WebTransfertInput {

	private String domaine;

	private String type;

	private String nomBeneficiaire;

	private String prenomBeneficiaire;

	private String bpuBeneficiaire;

	private String rangBeneficiaire;

	private String nniBeneficiaire;

	/**
	 * Left null unless set, since neither the builder nor the no-argument constructor initialises
	 * the list.
	 */
	private List<WebTransfertDocumentInput> documents;

}
