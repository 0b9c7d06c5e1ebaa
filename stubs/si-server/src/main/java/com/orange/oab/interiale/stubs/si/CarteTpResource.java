/*
 * Stand-in for the SI's tiers payant card service (see SiData), through the interface the carte
 * TP client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;
import com.orange.oab.interiale.ws.cartetp.service.impl.CarteTpApi;

public class CarteTpResource implements CarteTpApi {

	private final SiData data;

	public CarteTpResource(SiData data) {
		this.data = data;
	}

	/**
	 * The member's card under this Almerys client code (any code when none is given), or none
	 * (204).
	 */
	@Override
	public CarteTp getCarteTp(String numAdherent, String codeClientAlmerys) {
		data.adherent(numAdherent);
		for (ObjectNode carte : data.chercher("cartesTp", "numAdherent", numAdherent)) {
			if (codeClientAlmerys == null || codeClientAlmerys.equals(carte.path("codeClientAlmerys").asText())) {
				return data.comme(carte, CarteTp.class);
			}
		}
		return null;
	}
}
