package com.orange.oab.interiale.ws.documentsged.service.impl;

import com.orange.oab.interiale.ws.documentsged.model.Depot;
import com.orange.oab.interiale.ws.documentsged.model.PliGED;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST resources of the SI's document management (GED), as called by DocumentGEDServiceImpl.
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface DocumentGEDApi {

	/**
	 * The deposits of the person of this bpu (an empty list when there is none).
	 */
	@GET
	@Path("/depots")
	List<Depot> listerDepots(@QueryParam("bpu") String bpu, @QueryParam("typeProfondeur") String typeProfondeur, @QueryParam("tailleProfondeur") int tailleProfondeur);

	/**
	 * Records the bundle; when historiser is true it becomes a deposit listed by listerDepots.
	 */
	@POST
	@Path("/plis")
	void enregistrerPliGED(PliGED pliGED, @QueryParam("historiser") boolean historiser);
}
