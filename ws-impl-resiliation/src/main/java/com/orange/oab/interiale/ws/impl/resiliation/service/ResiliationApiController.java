package com.orange.oab.interiale.ws.impl.resiliation.service;

import com.orange.oab.interiale.ws.impl.resiliation.model.DemandeResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.model.ResiliationModel;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST interface of the SI's resiliation service, called through a CXF proxy.
 */
@Path("/resiliations")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ResiliationApiController {

	/**
	 * Records a resiliation request and returns the resiliation created.
	 */
	@POST
	ResiliationModel newResiliation(DemandeResiliationModel demandeResiliation);

	/**
	 * Lists the resiliations of the member.
	 */
	@GET
	List<ResiliationModel> getResiliations(@QueryParam("bpu") String bpu);
}
