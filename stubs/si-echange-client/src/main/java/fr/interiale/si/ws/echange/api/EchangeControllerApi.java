/*
 * Stand-in for the SI's published echange client (fr.interiale.si.ws.echange), which cannot be had
 * here: written from this project's callers (ws-echange-impl), with only the members they use.
 */
package fr.interiale.si.ws.echange.api;

import fr.interiale.si.ws.echange.model.Echange;
import fr.interiale.si.ws.echange.model.SuiviEchange;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The SI's echange REST service.
 */
@Path("/echanges")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface EchangeControllerApi {

	/**
	 * Saves an exchange and returns it as saved (with its id).
	 */
	@POST
	Echange enregistrerEchangeUsingPOST1(Echange echange);

	/**
	 * Lists the follow-up of a member's exchanges.
	 */
	@GET
	@Path("/suivi")
	List<SuiviEchange> listerEchangeSuivi(@QueryParam("numeroAdherent") String numeroAdherent,
			@QueryParam("typeProfondeur") String typeProfondeur, @QueryParam("tailleProfondeur") int tailleProfondeur);
}
