package com.orange.oab.interiale.ws.echange.service;

import com.orange.oab.interiale.ws.echange.exception.EchangeServiceException;
import com.orange.oab.interiale.ws.echange.model.EchangeInteriale;
import com.orange.oab.interiale.ws.echange.model.SuiviEchange;

import java.util.List;

/**
 * Both operations report failures as EchangeServiceException, so callers can branch on its
 * CodeErreur instead of parsing the message.
 */
public interface EchangeWebService {


	/**
	 * 
	 * Récupérer les demandes de l'interlocuteur déclencheur
	 * 
	 * @param bpuPersonne identification de l'interlocuteur déclencheur
	 * @param statut le statut des demandes
	 * @param nombreMax le nombre max de réponses
	 * @return la liste des demandes
	 */
	List<SuiviEchange> listerEchange(String bpuPersonne, String statut, int nombreMax)
			throws EchangeServiceException;

	/**
	 * 
	 * enregistrer l'échange
	 * @param echange l'échange à enregistrer
	 * @return l'échange enregistré
	 */
	EchangeInteriale enregistrerEchange( EchangeInteriale echange) throws EchangeServiceException;

}
