package com.orange.oab.interiale.monattestationscolaire.business.service;

import com.orange.oab.interiale.monattestationscolaire.business.exception.MonAttestationScolaireException;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;

/**
 * Interface de surcouche du service de métier du service d'Attestation Scolaire.
 *
 */
public interface MonAttestationScolaireBusinessService {
    /**
     * récupère l'attestation scolaire de la ligne.
     *
     * @param identifiant
     *            identifiant pour l'appel du WS
     * @param idAttestation
     *            id de l'attestation à récupérer
     * @return l'attestation scolaire récupérée
     */
    Attestation recupererAttestation(String identifiant, String idAttestation) throws MonAttestationScolaireException;

    /**
     * Méthode retournant le nom utilisé pour nommer l'attestation téléchargé par le client final.
     *
     * @param attestation
     *            l'attestation qui a été récupérée
     * @return le nom du document
     */
    String genererNomDocument(Attestation attestation) throws MonAttestationScolaireException;

    /**
     * Méthode retournant le nom du lot dans lequel l'attestation est labelisée.
     *
     * @param attestation
     *            l'attestation qui a été récupérée
     * @return le nom du lot
     */
    String genererNomAttestationLabelisation(Attestation attestation) throws MonAttestationScolaireException;

}
