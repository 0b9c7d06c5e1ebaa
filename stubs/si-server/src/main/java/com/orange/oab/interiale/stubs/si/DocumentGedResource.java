/*
 * Stand-in for the SI's document management (GED, see SiData): lists a person's deposits and
 * records the bundles sent to it, through the interface the document GED client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.documentsged.model.Depot;
import com.orange.oab.interiale.ws.documentsged.model.DocumentGED;
import com.orange.oab.interiale.ws.documentsged.model.PliGED;
import com.orange.oab.interiale.ws.documentsged.service.impl.DocumentGEDApi;

import java.util.List;

public class DocumentGedResource implements DocumentGEDApi {

	private final SiData data;

	public DocumentGedResource(SiData data) {
		this.data = data;
	}

	@Override
	public List<Depot> listerDepots(String bpu, String typeProfondeur, int tailleProfondeur) {
		data.personne(bpu);
		return data.commeListe(SiData.profondeur(data.chercher("depots", "bpu", bpu), "dateCreation", typeProfondeur, tailleProfondeur), Depot.class);
	}

	/**
	 * A bundle to historise becomes a deposit in progress, dated now, listing its files.
	 */
	@Override
	public void enregistrerPliGED(PliGED pli, boolean historiser) {
		data.personne(pli.getBpu());
		if (historiser) {
			ObjectNode depot = data.mapper.createObjectNode();
			depot.put("idPli", data.identifiant("PLI")).put("reference", pli.getIdFluxDepot()).put("bpu", pli.getBpu())
					.put("numeroAdherent", pli.getNumeroAdherent()).put("statut", "EN_COURS").put("dateCreation", System.currentTimeMillis());
			ArrayNode fichiers = depot.putArray("fichiers");
			for (DocumentGED document : pli.getDocuments()) {
				fichiers.addObject().put("nom", document.getNomFichier()).put("typeDocument", document.getTypeDocument());
			}
			data.ajouter("depots", depot);
		}
	}
}
