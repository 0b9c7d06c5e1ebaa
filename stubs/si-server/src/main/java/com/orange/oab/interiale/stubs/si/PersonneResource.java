/*
 * Stand-in for the SI's person service (see SiData), through the interface the personne client
 * calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.orange.oab.interiale.ws.personne.model.Personne;
import com.orange.oab.interiale.ws.personne.service.impl.PersonneApi;

public class PersonneResource implements PersonneApi {

	private final SiData data;

	public PersonneResource(SiData data) {
		this.data = data;
	}

	@Override
	public Personne consulterPersonne(String bpu, String groupes) {
		return data.comme(data.personne(bpu), Personne.class);
	}
}
