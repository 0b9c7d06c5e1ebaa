/*
 * Contract for finding a school attestation from a refMaille value and a member number, either
 * fetching it as an Optional or only checking it, with failures raised as
 * AttestationScolaireServiceException.
 */
package com.orange.oab.interiale.ws.attestationscolaire.service;

import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;

import java.util.Optional;

public interface AttestationScolaireWebService {

    Optional<Attestation> getAttestationScolaire(String refMaille, String numAdherent) throws AttestationScolaireServiceException;

    boolean checkAttestation(String refMaille, String numAdherent) throws AttestationScolaireServiceException;

}
