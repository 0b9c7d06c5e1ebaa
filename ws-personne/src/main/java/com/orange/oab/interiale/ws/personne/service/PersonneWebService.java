package com.orange.oab.interiale.ws.personne.service;

import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;

/**
 * Service pour la consultation des personnes.
 */
public interface PersonneWebService {

	/**
	 * @return la personne lue ; une personne inconnue lève PersonneServiceException
	 */
	ReadPersonneByWebServiceOutput consulterPersonne(ReadPersonneByWebServiceInput input) throws PersonneServiceException;

}
