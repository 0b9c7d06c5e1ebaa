package com.orange.oab.interiale.alerte.business.service;

import com.orange.oab.interiale.alerte.business.exception.AlerteException;
import com.orange.oab.interiale.ws.personne.model.Personne;

public interface AlerteBusinessService {

	/**
	 * The person of the SI whose BPU is given, shown beside the home page alert.
	 */
	Personne getPersonne(String bpu) throws AlerteException;

}
