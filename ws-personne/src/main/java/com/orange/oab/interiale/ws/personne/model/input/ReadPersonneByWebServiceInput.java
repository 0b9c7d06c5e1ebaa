package com.orange.oab.interiale.ws.personne.model.input;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Consultation d'une personne. The SI reads the person by its bpu; groupes lists the sub-objects
 * to load (ex: identifiants).
 */
@Data
@AllArgsConstructor
public class ReadPersonneByWebServiceInput {

	private String id;

	private String bpu;

	private String numeroAdherent;

	private String groupes;

}
