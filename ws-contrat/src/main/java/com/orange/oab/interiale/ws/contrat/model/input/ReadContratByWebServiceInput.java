/*
 * Carries the member number that ContratWebServiceImpl places in the contract lookup path, with
 * Lombok-built accessors and builder.
 */
package com.orange.oab.interiale.ws.contrat.model.input;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Consultation du contrat d'un adhérent.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ReadContratByWebServiceInput {

	private String numAdherent;

}
