package com.orange.oab.interiale.ws.contrat.service;

import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.AvisEcheance;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.model.input.ReadContratByWebServiceInput;

import java.util.List;

/**
 * Service pour la liste et la consultation des contrats.
 */
public interface ContratWebService {

	/**
	 * @return les contrats répondant aux critères, avec les groupes demandés
	 */
	List<Contrat> listerContrat(ListContratByWebServiceInput input) throws ContratServiceException;

	/**
	 * @return le contrat de l'adhérent ; un adhérent inconnu lève ContratServiceException
	 */
	Contrat consulterContrat(ReadContratByWebServiceInput input) throws ContratServiceException;

	/**
	 * @return les avis d'échéance des contrats de l'adhérent ; un adhérent inconnu lève
	 *         ContratServiceException
	 */
	List<AvisEcheance> listerAvisEcheance(String numAdherent) throws ContratServiceException;

}
