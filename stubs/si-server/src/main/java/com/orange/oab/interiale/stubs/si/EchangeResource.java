/*
 * Stand-in for the SI's echange service (see SiData): saves the members' exchanges and lists
 * their follow-up, through the interface the echange client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ObjectNode;

import fr.interiale.si.ws.echange.api.EchangeControllerApi;
import fr.interiale.si.ws.echange.model.Echange;
import fr.interiale.si.ws.echange.model.SuiviEchange;

import java.util.ArrayList;
import java.util.List;

public class EchangeResource implements EchangeControllerApi {

	private static final String CLOS = "CLOSED";

	private final SiData data;

	public EchangeResource(SiData data) {
		this.data = data;
	}

	/**
	 * Files the exchange under a new id, dated now unless dated; an exchange saved closed is
	 * closed now.
	 */
	@Override
	public Echange enregistrerEchangeUsingPOST1(Echange echange) {
		data.personne(echange.getBpuPersonne());
		ObjectNode noeud = data.mapper.valueToTree(echange);
		String id = data.identifiant("ECH");
		long maintenant = System.currentTimeMillis();
		noeud.put("id", id).put("numEchange", id);
		if (echange.getDateEchange() == null) {
			noeud.put("dateEchange", maintenant);
		}
		if (echange.getCanal() == null) {
			noeud.put("canal", "WEB");
		}
		if (echange.getStatut() == null) {
			noeud.put("statut", "OPEN");
		}
		if (CLOS.equals(noeud.path("statut").asText())) {
			noeud.put("dateFermeture", maintenant);
		}
		data.ajouter("echanges", noeud);
		return data.comme(noeud, Echange.class);
	}

	/**
	 * The exchanges of the persons filed under the member number, latest first within the depth.
	 */
	@Override
	public List<SuiviEchange> listerEchangeSuivi(String numeroAdherent, String typeProfondeur, int tailleProfondeur) {
		data.adherent(numeroAdherent);
		List<ObjectNode> suivis = new ArrayList<>();
		for (ObjectNode personne : data.chercher("personnes", "numeroAdherent", numeroAdherent)) {
			for (ObjectNode echange : data.chercher("echanges", "bpuPersonne", personne.path("bpu").asText())) {
				ObjectNode suivi = data.mapper.createObjectNode();
				suivi.put("id", echange.path("id").asText()).put("numeroAdherent", numeroAdherent).put("bpu", echange.path("bpuPersonne").asText());
				suivi.set("dateOuverture", echange.path("dateEchange"));
				suivi.set("dateFermeture", echange.path("dateFermeture"));
				suivi.put("objet", echange.path("objet").textValue()).put("origine", echange.path("canal").textValue());
				suivi.put("texte", echange.path("messages").path(0).path("texte").textValue());
				suivi.put("statut", echange.path("statut").textValue()).put("type", echange.path("type").textValue());
				suivis.add(suivi);
			}
		}
		return data.commeListe(SiData.profondeur(suivis, "dateOuverture", typeProfondeur, tailleProfondeur), SuiviEchange.class);
	}
}
