package com.orange.oab.interiale.ws.resiliation.service;

import com.orange.oab.interiale.ws.resiliation.exception.ResiliationServiceException;
import com.orange.oab.interiale.ws.resiliation.model.DemandeResiliation;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;

/**
 * Ce service permet la demande et la consultation de la résiliation d'un adhérent
 */
public interface ResiliationWebService {

	/**
	 * Enregistre une demande de résiliation
	 * @param resiliation la demande
	 * @return la résiliation créée, ou null si le service ne renvoie rien
	 * @throws ResiliationServiceException en cas d'erreur
	 */
	Resiliation createResiliation(DemandeResiliation resiliation) throws ResiliationServiceException;

	/**
	 * Récupère la résiliation en cours d'un adhérent
	 * @param bpu le bpu de l'adhérent
	 * @return la résiliation, ou null s'il n'en a pas
	 * @throws ResiliationServiceException en cas d'erreur
	 */
	Resiliation getResilisation(String bpu) throws ResiliationServiceException;
}
