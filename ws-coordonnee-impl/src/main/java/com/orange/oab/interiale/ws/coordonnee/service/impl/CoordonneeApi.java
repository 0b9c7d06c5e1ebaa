package com.orange.oab.interiale.ws.coordonnee.service.impl;

import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST resource of the SI's contact details, as called by CoordonneeWebServiceImpl.
 */
@Path("/coordonnees")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface CoordonneeApi {

	/**
	 * The person's contact of this type with the comma-separated groups loaded; 204 when the person
	 * has none, 404 for an unknown bpu.
	 */
	@GET
	@Path("/{bpu}/{type}")
	Coordonnee consulterCoordonnee(@PathParam("bpu") String bpu, @PathParam("type") TypeCoordonnee type, @QueryParam("groupes") String groupes);

	/**
	 * Contacts matching the criteria, with the groups loaded.
	 */
	@GET
	List<Coordonnee> listerCoordonnee(@QueryParam("criteres") String criteres, @QueryParam("groupes") String groupes);

	/**
	 * Records the contact and returns it as saved.
	 */
	@POST
	Coordonnee enregistrerCoordonnee(Coordonnee coordonnee);
}
