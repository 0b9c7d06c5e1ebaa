package com.orange.oab.interiale.alerte.business.service.impl;

import com.orange.oab.interiale.alerte.business.exception.AlerteException;
import com.orange.oab.interiale.alerte.business.service.AlerteBusinessService;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.Personne;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = AlerteBusinessService.class)
public class AlerteBusinessServiceImpl implements AlerteBusinessService {

	@Reference
	private PersonneWebService personneWebService;

	// A person the SI does not return and a service failure both become AlerteException.
	@Override
	public Personne getPersonne(String bpu) throws AlerteException {
		try {
			ReadPersonneByWebServiceOutput output = personneWebService.consulterPersonne(new ReadPersonneByWebServiceInput(null, bpu, null, "identifiants"));
			if (output == null || output.getPersonne() == null) {
				throw new AlerteException("Aucune personne n'a ete trouvee pour la bpu " + bpu);
			}
			return output.getPersonne();
		} catch (PersonneServiceException e) {
			throw new AlerteException("Une erreur est survenue durant la recuperation de la personne " + bpu, e);
		}
	}
}
