/*
 * Turns a web contact request into a one-message exchange and records it through the exchange web
 * service. The message is flagged as coming from "WEB", marked unread and carries the input's
 * text. The exchange carries the requester's bpu, type and subject, and is marked CLOSED only when
 * isGrasSavoie is true. A failure of the exchange service is rethrown as
 * NousEcrireHistoriqueException.
 */
package com.orange.oab.interiale.nousecrire.business.service.impl;

import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.EchangeInput;
import com.orange.oab.interiale.nousecrire.business.service.EffectuerDemandeService;
import com.orange.oab.interiale.ws.echange.exception.EchangeServiceException;
import com.orange.oab.interiale.ws.echange.model.EchangeInteriale;
import com.orange.oab.interiale.ws.echange.model.MessageInteriale;
import com.orange.oab.interiale.ws.echange.service.EchangeWebService;

import java.util.Arrays;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = {}, service = EffectuerDemandeService.class)
public class EffectuerDemandeServiceImpl implements EffectuerDemandeService {

	@Reference
	private EchangeWebService echangeWebService;
	
	@Override
	public void enregistrerDemande(EchangeInput input, boolean isGrasSavoie) throws NousEcrireHistoriqueException {
		
		EchangeInteriale echangeInteriale = new EchangeInteriale();
		MessageInteriale messageInteriale = new MessageInteriale();
		messageInteriale.setCodeEmetteur("WEB");
		messageInteriale.setLu(false);
		messageInteriale.setTexte(input.getMessage().getTexte());
		
		echangeInteriale.setBpuPersonne(input.getBpu());
		echangeInteriale.setType(input.getType());
		echangeInteriale.setObjet(input.getObjet());
		// Arrays.asList yields a fixed-size list holding just this one message.
		echangeInteriale.setMessages(Arrays.asList(messageInteriale));
		
		// When isGrasSavoie is false no status is set here, so the exchange keeps whatever default
		// EchangeInteriale gives it.
		if(isGrasSavoie) {
			echangeInteriale.setStatut("CLOSED");
		}
		
		try {
			echangeWebService.enregistrerEchange(echangeInteriale);
		}catch(EchangeServiceException e) {
			throw new NousEcrireHistoriqueException(e);
		}
	}
}
