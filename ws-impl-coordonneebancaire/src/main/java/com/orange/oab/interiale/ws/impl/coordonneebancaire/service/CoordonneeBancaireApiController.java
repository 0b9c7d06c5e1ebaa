package com.orange.oab.interiale.ws.impl.coordonneebancaire.service;

import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.ComptesBancairesAdherent;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.EnregistrerRibModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.PaymentMethod;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * REST interface of the SI's coordonnées bancaires service, called through a CXF proxy.
 */
@Path("/coordonneesBancaires")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface CoordonneeBancaireApiController {

	@GET
	@Path("/comptes/{buId}")
	ComptesBancairesAdherent getComptesBancairesAdherent(@PathParam("buId") String buId);

	/**
	 * Returns the result of the registration as plain text.
	 */
	@POST
	@Path("/rib")
	@Produces(MediaType.TEXT_PLAIN)
	String enregistrerNouveauRIB(EnregistrerRibModel nouveauRib);

	/**
	 * Answers {"_Result": true|false}.
	 */
	@GET
	@Path("/rib/{buId}/indemnisation")
	Map<String, Object> estRibUtiliseSurIndemmnisationDePrestation(@PathParam("buId") String buId);

	/**
	 * Takes {"RefBPUPersonne": bpu}.
	 */
	@POST
	@Path("/moyenPaiementCourant")
	PaymentMethod getCurrentPaymentMethodForEspaceAdherent(Map<String, String> refPersonne);
}
