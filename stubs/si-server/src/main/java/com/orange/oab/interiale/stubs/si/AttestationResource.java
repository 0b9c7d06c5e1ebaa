/*
 * Stand-in for the SI's attestation service (school and labelling attestations, see SiData),
 * through the interface the attestation client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;
import com.orange.oab.interiale.ws.attestationscolaire.service.impl.AttestationScolaireApi;

public class AttestationResource implements AttestationScolaireApi {

	private final SiData data;

	public AttestationResource(SiData data) {
		this.data = data;
	}

	/**
	 * The member's attestation of this reference (e.g. SCOLAIRE, LABELLISATION), or none (204).
	 */
	@Override
	public Attestation getAttestation(String refMaille, String numAdherent) {
		data.adherent(numAdherent);
		for (ObjectNode attestation : data.chercher("attestations", "numAdherent", numAdherent)) {
			if (attestation.path("refMaille").asText().equals(refMaille)) {
				return data.comme(attestation, Attestation.class);
			}
		}
		return null;
	}
}
