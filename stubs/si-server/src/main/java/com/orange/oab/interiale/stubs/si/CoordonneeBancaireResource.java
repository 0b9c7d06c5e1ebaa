/*
 * Stand-in for the SI's coordonnées bancaires service (see SiData): the members' bank accounts
 * with their versions, new RIBs and the current payment method, through the interface the
 * coordonnée bancaire client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.ComptesBancairesAdherent;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.EnregistrerRibModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.NouveauRibModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.PaymentMethod;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.service.CoordonneeBancaireApiController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response.Status;

public class CoordonneeBancaireResource implements CoordonneeBancaireApiController {

	private final SiData data;

	public CoordonneeBancaireResource(SiData data) {
		this.data = data;
	}

	@Override
	public synchronized ComptesBancairesAdherent getComptesBancairesAdherent(String buId) {
		return data.comme(comptes(buId), ComptesBancairesAdherent.class);
	}

	/**
	 * The new RIB becomes the current version of the account ribBuid (the account is opened
	 * for refBPUPersonne when unknown); the previous version ends on its effective date.
	 */
	@Override
	public synchronized String enregistrerNouveauRIB(EnregistrerRibModel demande) {
		NouveauRibModel rib = demande.getNouveauRib();
		if (demande.getRibBuid() == null || rib == null) {
			throw SiData.erreur(Status.BAD_REQUEST, "ribBuid et nouveauRib sont obligatoires");
		}
		ObjectNode compte = compte(demande.getRibBuid());
		if (compte == null) {
			compte = comptes(demande.getRefBPUPersonne()).withArray("bankAccounts").addObject().put("id", demande.getRibBuid());
		}
		ArrayNode versions = compte.withArray("versions");
		for (JsonNode version : versions) {
			if (version.path("endDate").isMissingNode() || version.path("endDate").isNull()) {
				((ObjectNode) version).put("endDate", rib.getEffectiveDate());
			}
		}
		String numero = String.valueOf(versions.size() + 1);
		versions.addObject().put("id", data.identifiant("RIB")).put("version", numero).put("effectiveDate", rib.getEffectiveDate())
				.put("endDate", rib.getEndDate()).put("holderName", rib.getHolderName()).put("rIBKind", rib.getrIBKind())
				.put("iBAN", rib.getiBAN()).put("bIC", rib.getbIC());
		compte.put("holderName", rib.getHolderName()).put("iBAN", rib.getiBAN()).put("bIC", rib.getbIC()).put("rIBKind", rib.getrIBKind());
		return compte.path("id").asText();
	}

	@Override
	public synchronized Map<String, Object> estRibUtiliseSurIndemmnisationDePrestation(String buId) {
		ObjectNode compte = compte(buId);
		if (compte == null) {
			throw SiData.erreur(Status.NOT_FOUND, "Compte bancaire inconnu : " + buId);
		}
		return Collections.singletonMap("_Result", compte.path("utiliseIndemnisation").asBoolean());
	}

	/**
	 * The member's payment method, on the current RIB of its account.
	 */
	@Override
	public synchronized PaymentMethod getCurrentPaymentMethodForEspaceAdherent(Map<String, String> refPersonne) {
		JsonNode moyen = comptes(refPersonne.get("RefBPUPersonne")).path("moyenPaiement");
		if (moyen.isMissingNode()) {
			return null;
		}
		ObjectNode paiement = moyen.deepCopy();
		ObjectNode compte = compte(paiement.path("buid").asText());
		if (compte != null) {
			paiement.put("holderName", compte.path("holderName").textValue()).put("iban", compte.path("iBAN").textValue())
					.put("bic", compte.path("bIC").textValue()).put("ribKind", compte.path("rIBKind").textValue());
		}
		return data.comme(paiement, PaymentMethod.class);
	}

	private ObjectNode comptes(String bpu) {
		data.personne(bpu);
		List<ObjectNode> comptes = data.chercher("comptesBancaires", "clientId", bpu);
		if (comptes.isEmpty()) {
			throw SiData.erreur(Status.NOT_FOUND, "Aucun compte bancaire pour " + bpu);
		}
		return comptes.get(0);
	}

	private ObjectNode compte(String id) {
		for (ObjectNode comptes : data.selectionner("comptesBancaires", null)) {
			for (JsonNode compte : comptes.path("bankAccounts")) {
				if (compte.path("id").asText().equals(id)) {
					return (ObjectNode) compte;
				}
			}
		}
		return null;
	}
}
