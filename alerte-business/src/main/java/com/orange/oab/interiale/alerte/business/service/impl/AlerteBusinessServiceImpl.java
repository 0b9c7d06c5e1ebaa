/*
 * Declarative-services component that publishes the alert business service. It resolves a BPU to
 * the SI person through the injected portal utility and turns a null answer into AlerteException.
 */
package com.orange.oab.interiale.alerte.business.service.impl;

import com.orange.oab.interiale.alerte.business.exception.AlerteException;
import com.orange.oab.interiale.alerte.business.service.AlerteBusinessService;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.personne.model.Personne;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = AlerteBusinessService.class)
public class AlerteBusinessServiceImpl implements AlerteBusinessService {

	/**
	 * Filled by the OSGi runtime; it stays null when the class is built with new, so the test sets
	 * it by reflection.
	 */
	@Reference
	private InterialePortalUtil interialePortalUtil;

	// A person the SI does not return, or cannot be read (the failure is logged by
	// InterialePortalUtil), becomes AlerteException.
	@Override
	public Personne getPersonne(String bpu) throws AlerteException {
		Personne personne = interialePortalUtil.getPersonne(bpu);
		if (personne == null) {
			// The message names the BPU that was looked up.
			throw new AlerteException("Aucune personne n'a ete trouvee pour la bpu " + bpu);
		}
		return personne;
	}
}
