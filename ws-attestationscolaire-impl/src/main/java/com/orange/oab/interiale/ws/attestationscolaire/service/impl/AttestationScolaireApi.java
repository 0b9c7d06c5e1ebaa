package com.orange.oab.interiale.ws.attestationscolaire.service.impl;

import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * REST resource of the SI's attestations, as called by AttestationScolaireWebServiceImpl.
 */
@Path("/attestations")
@Produces(MediaType.APPLICATION_JSON)
public interface AttestationScolaireApi {

	/**
	 * The member's attestation of this reference (document as base64 PDF); 204 when the member has
	 * none, 404 for an unknown member.
	 */
	@GET
	@Path("/{refMaille}/{numAdherent}")
	Attestation getAttestation(@PathParam("refMaille") String refMaille, @PathParam("numAdherent") String numAdherent);
}
