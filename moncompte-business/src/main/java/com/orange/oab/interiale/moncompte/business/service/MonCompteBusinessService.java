package com.orange.oab.interiale.moncompte.business.service;

import com.orange.oab.interiale.moncompte.business.exception.MonCompteException;
import com.orange.oab.interiale.moncompte.business.model.IdentiteFormFO;

public interface MonCompteBusinessService {

	/**
	 * The identity of the member whose BPU is given: member number, names and personal email.
	 */
	IdentiteFormFO getIdentite(String bpu) throws MonCompteException;

}
