package com.orange.oab.interiale.ws.cartetp.service;

import com.orange.oab.interiale.ws.cartetp.exception.CarteTpServiceException;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;

/**
 * Service de génération de la carte de tiers payant.
 */
public interface CarteTpWebService {

	/**
	 * @param numAdherent numéro de l'adhérent
	 * @param codeClientAlmerys code client Almerys de l'adhérent, peut être null
	 * @return la carte de l'adhérent, null s'il n'en a pas ; un adhérent inconnu lève
	 *         CarteTpServiceException
	 */
	CarteTp getCarteTp(String numAdherent, String codeClientAlmerys) throws CarteTpServiceException;

}
