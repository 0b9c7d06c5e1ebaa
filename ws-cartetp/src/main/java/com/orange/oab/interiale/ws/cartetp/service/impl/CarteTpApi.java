package com.orange.oab.interiale.ws.cartetp.service.impl;

import com.orange.oab.interiale.ws.cartetp.model.CarteTp;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST resource of the SI's tiers payant cards, as called by CarteTpWebServiceImpl.
 */
@Path("/cartes-tp")
@Produces(MediaType.APPLICATION_JSON)
public interface CarteTpApi {

	/**
	 * The member's card (document as base64 PDF); 204 when the member has none, 404 for an
	 * unknown member.
	 */
	@GET
	@Path("/{numAdherent}")
	CarteTp getCarteTp(@PathParam("numAdherent") String numAdherent, @QueryParam("codeClientAlmerys") String codeClientAlmerys);
}
