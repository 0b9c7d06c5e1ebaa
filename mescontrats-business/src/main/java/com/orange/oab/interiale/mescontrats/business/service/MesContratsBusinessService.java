/*
 * Business API of the contract area for a member identified by BPU. It covers the contract
 * overview, payment notices filtered by a dd/MM/yyyy start date, school and labelling
 * attestations, and the third-party payment card. The attestation methods raise the web service's
 * own exception; the others raise MesContratsException.
 */
package com.orange.oab.interiale.mescontrats.business.service;

import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.model.AttestationFO;
import com.orange.oab.interiale.mescontrats.business.model.MesContratsFO;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;

import java.util.List;
import java.util.Properties;

import javax.portlet.PortletRequest;

public interface MesContratsBusinessService {

	/**
	 * gridsBenefitsFolderName names a folder at the site root. The request must carry the theme
	 * display, which gives the site scope and the preview URLs.
	 */
	MesContratsFO consulterContrat(String bpu, String gridsBenefitsFolderName, Properties propsLogoGaranties,
			PortletRequest portletRequest) throws MesContratsException;

	/**
	 * dateDebutAvisEcheance is a dd/MM/yyyy date: older payment notices are left out.
	 */
	List<String> listeAvisEcheanceIds(String bpu, String dateDebutAvisEcheance) throws MesContratsException;

	/**
	 * True when at least one notice is dated on or after the start date.
	 */
	boolean checkAvisEcheance(String bpu, String dateDebutAvisEcheance) throws MesContratsException;

	/**
	 * The document of the notice with that id, chosen among the notices dated from the start date.
	 */
	byte[] telechargerAvisEcheance(String bpu, String idAvisEcheance, String dateDebutAvisEcheance)
			throws MesContratsException;

	boolean checkAttestationScolaire(String bpu) throws AttestationScolaireServiceException;

	boolean checkAttestationLabelisation(String bpu) throws AttestationScolaireServiceException;

	AttestationFO telechargerAttestationScolaire(String bpu) throws AttestationScolaireServiceException;

	AttestationFO telechargerAttestationLabelisation(String bpu) throws AttestationScolaireServiceException;

	/**
	 * Takes the member number and client code directly, not a BPU.
	 */
	CarteTp telechargerCarteTiersPayant(String numeroAdherent, String codeClientAlmerys) throws MesContratsException;

}
