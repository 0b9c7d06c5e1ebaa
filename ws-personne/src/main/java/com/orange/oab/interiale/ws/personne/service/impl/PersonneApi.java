package com.orange.oab.interiale.ws.personne.service.impl;

import com.orange.oab.interiale.ws.personne.model.Personne;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST resource of the SI's persons, as called by PersonneWebServiceImpl.
 */
@Path("/personnes")
@Produces(MediaType.APPLICATION_JSON)
public interface PersonneApi {

	/**
	 * The person of this bpu with the comma-separated groups loaded; 404 for an unknown bpu.
	 */
	@GET
	@Path("/{bpu}")
	Personne consulterPersonne(@PathParam("bpu") String bpu, @QueryParam("groupes") String groupes);
}
