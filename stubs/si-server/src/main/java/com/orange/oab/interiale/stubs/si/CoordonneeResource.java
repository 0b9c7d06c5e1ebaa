/*
 * Stand-in for the SI's contact details service (see SiData): emails and phones by person and
 * type, through the interface the coordonnée client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.service.impl.CoordonneeApi;

import java.util.List;

public class CoordonneeResource implements CoordonneeApi {

	private final SiData data;

	public CoordonneeResource(SiData data) {
		this.data = data;
	}

	/**
	 * The person's contact of this type, or none (204).
	 */
	@Override
	public Coordonnee consulterCoordonnee(String bpu, TypeCoordonnee type, String groupes) {
		data.personne(bpu);
		for (ObjectNode coordonnee : data.chercher("coordonnees", "bpu", bpu)) {
			if (type.name().equals(coordonnee.path("type").asText())) {
				return data.comme(coordonnee, Coordonnee.class);
			}
		}
		return null;
	}

	@Override
	public List<Coordonnee> listerCoordonnee(String criteres, String groupes) {
		return data.commeListe(data.selectionner("coordonnees", criteres), Coordonnee.class);
	}

	@Override
	public Coordonnee enregistrerCoordonnee(Coordonnee coordonnee) {
		data.ajouter("coordonnees", data.mapper.valueToTree(coordonnee));
		return coordonnee;
	}
}
