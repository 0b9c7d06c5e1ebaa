package com.orange.oab.interiale.ws.personne.model.output;

import com.orange.oab.interiale.ws.personne.model.Personne;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Sortie du service pour la consultation d'une personne.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ReadPersonneByWebServiceOutput {

	/**
	 * Personne.
	 */
	private final Personne personne;
}
