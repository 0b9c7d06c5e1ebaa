package com.orange.oab.interiale.ws.permissions.service.impl;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * REST resource of the SI's member permissions, as called by InterialePermissionsServiceImpl.
 */
@Path("/permissions")
@Produces(MediaType.APPLICATION_JSON)
public interface PermissionsApi {

	/**
	 * The member's permissions as a JSON object of booleans and strings; 404 for an unknown member.
	 */
	@GET
	@Path("/{numAdherent}")
	Map<String, Object> getPermissions(@PathParam("numAdherent") String numAdherent);
}
