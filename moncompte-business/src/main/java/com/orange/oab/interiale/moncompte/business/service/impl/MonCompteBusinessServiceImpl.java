/*
 * Builds the member's identity form for a bpu from three lookups through InterialePortalUtil, made
 * in turn with the same bpu. The person gives the last and first names, the membership number is
 * fetched on its own, and the personal-email coordinate gives the email.
 */
package com.orange.oab.interiale.moncompte.business.service.impl;

import com.orange.oab.interiale.moncompte.business.exception.MonCompteException;
import com.orange.oab.interiale.moncompte.business.model.IdentiteFormFO;
import com.orange.oab.interiale.moncompte.business.service.MonCompteBusinessService;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;
import com.orange.oab.interiale.ws.personne.model.Personne;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = MonCompteBusinessService.class)
public class MonCompteBusinessServiceImpl implements MonCompteBusinessService {

	/**
	 * Injected by the OSGi runtime, and every lookup below goes through it.
	 */
	@Reference
	private InterialePortalUtil interialePortalUtil;

	// A person the SI cannot return raises MonCompteException; a missing personal email only leaves
	// the email unset.
	@Override
	public IdentiteFormFO getIdentite(String bpu) throws MonCompteException {
		Personne personne = interialePortalUtil.getPersonne(bpu);
		if (personne == null) {
			throw new MonCompteException("Aucune personne n'a ete trouvee pour la bpu " + bpu);
		}
		Coordonnee email = interialePortalUtil.getCoordonnee(bpu, TypeCoordonnee.EMAIL_PERSONNEL);
		// A coordinate that has no email part also leaves the field null; the number and the names
		// are copied as returned, null included.
		return IdentiteFormFO.builder()
				.numeroAdherent(interialePortalUtil.getNumeroAdherent(bpu))
				.nom(personne.getNom())
				.prenom(personne.getPrenom())
				.email(email != null && email.getEmail() != null ? email.getEmail().getValeur() : null)
				.build();
	}
}
