package com.orange.oab.interiale.ws.contrat.service.impl;

import com.orange.oab.interiale.ws.contrat.model.AvisEcheance;
import com.orange.oab.interiale.ws.contrat.model.Contrat;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST resource of the SI's contracts, as called by ContratWebServiceImpl.
 */
@Path("/contrats")
@Produces(MediaType.APPLICATION_JSON)
public interface ContratApi {

	/**
	 * Contracts matching the criteria (ex: garanties.beneficiaires.bpuPersonne='B1'), with the
	 * comma-separated groups loaded (ex: garanties,garanties.beneficiaires).
	 */
	@GET
	List<Contrat> listerContrat(@QueryParam("criteres") String criteres, @QueryParam("groupes") String groupes);

	/**
	 * The member's contract; 404 for an unknown member.
	 */
	@GET
	@Path("/adherents/{numAdherent}")
	Contrat consulterContrat(@PathParam("numAdherent") String numAdherent);

	/**
	 * The payment notices of the member's contracts (document as base64 PDF); 404 for an unknown
	 * member.
	 */
	@GET
	@Path("/adherents/{numAdherent}/avis-echeance")
	List<AvisEcheance> listerAvisEcheance(@PathParam("numAdherent") String numAdherent);
}
