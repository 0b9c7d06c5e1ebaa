/*
 * Stand-in for the SI's contract service (see SiData): lists the contracts that meet the
 * caller's criteria, reads a member's contract and lists its payment notices, through the
 * interface the contrat client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.contrat.model.AvisEcheance;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.service.impl.ContratApi;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response.Status;

public class ContratResource implements ContratApi {

	private final SiData data;

	public ContratResource(SiData data) {
		this.data = data;
	}

	@Override
	public List<Contrat> listerContrat(String criteres, String groupes) {
		List<Contrat> contrats = new ArrayList<>();
		for (ObjectNode contrat : data.selectionner("contrats", criteres)) {
			contrats.add(data.comme(SiData.groupes(contrat, groupes), Contrat.class));
		}
		return contrats;
	}

	/**
	 * The first contract held under the member number, whole.
	 */
	@Override
	public Contrat consulterContrat(String numAdherent) {
		List<ObjectNode> contrats = data.chercher("contrats", "numAdherent", numAdherent);
		if (contrats.isEmpty()) {
			throw SiData.erreur(Status.NOT_FOUND, "Adherent inconnu : " + numAdherent);
		}
		return data.comme(contrats.get(0), Contrat.class);
	}

	@Override
	public List<AvisEcheance> listerAvisEcheance(String numAdherent) {
		data.adherent(numAdherent);
		return data.commeListe(data.chercher("avisEcheances", "numAdherent", numAdherent), AvisEcheance.class);
	}
}
