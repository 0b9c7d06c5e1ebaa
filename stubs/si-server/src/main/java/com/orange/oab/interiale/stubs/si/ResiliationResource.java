/*
 * Stand-in for the SI's resiliation service (see SiData): records the members' resiliation
 * requests and lists them, through the interface the resiliation client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.impl.resiliation.model.DemandeResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.model.ResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.service.ResiliationApiController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResiliationResource implements ResiliationApiController {

	private final SiData data;

	public ResiliationResource(SiData data) {
		this.data = data;
	}

	/**
	 * A request is received today, under study, for the member known by its bpu.
	 */
	@Override
	public ResiliationModel newResiliation(DemandeResiliationModel demande) {
		String bpu = demande.getMember() != null ? demande.getMember().getBpu() : null;
		ObjectNode personne = data.personne(bpu);
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

		ResiliationModel.MemberModel adherent = new ResiliationModel.MemberModel();
		adherent.setBpu(bpu);
		adherent.setFirstName(personne.path("prenom").textValue());
		adherent.setLastName(personne.path("nom").textValue());
		for (ObjectNode coordonnee : data.chercher("coordonnees", "bpu", bpu)) {
			if (coordonnee.path("type").asText().startsWith("PORTABLE")) {
				adherent.setTelephone(coordonnee.path("telephone").path("numero").textValue());
			}
		}

		ResiliationModel resiliation = new ResiliationModel();
		resiliation.setMember(adherent);
		resiliation.setReason(demande.getReason());
		resiliation.setRisk(demande.getRisk());
		resiliation.setRequiredDate(demande.getRequiredDate() != null ? format.format(demande.getRequiredDate()) : null);
		resiliation.setReceiptDate(format.format(new Date()));
		resiliation.setCanal("WEB");
		resiliation.setAdmissibility("A_ETUDIER");
		resiliation.setStatus("EN_COURS");
		data.ajouter("resiliations", data.mapper.valueToTree(resiliation));
		return resiliation;
	}

	@Override
	public List<ResiliationModel> getResiliations(String bpu) {
		data.personne(bpu);
		return data.commeListe(data.chercher("resiliations", "adherent.bpu", bpu), ResiliationModel.class);
	}
}
