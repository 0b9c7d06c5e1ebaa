/*
 * Stand-in for the SI's member permissions service (see SiData), through the interface the
 * permissions client calls.
 */
package com.orange.oab.interiale.stubs.si;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.orange.oab.interiale.ws.permissions.service.impl.PermissionsApi;

import java.util.Map;

import javax.ws.rs.core.Response.Status;

public class PermissionsResource implements PermissionsApi {

	private final SiData data;

	public PermissionsResource(SiData data) {
		this.data = data;
	}

	/**
	 * The permissions every member holds, overridden by the member's own.
	 */
	@Override
	public Map<String, Object> getPermissions(String numAdherent) {
		JsonNode propres = data.racine("permissionsAdherents").path(numAdherent);
		if (!propres.isObject()) {
			throw SiData.erreur(Status.NOT_FOUND, "Adherent inconnu : " + numAdherent);
		}
		ObjectNode permissions = data.racine("permissionsCommunes").deepCopy();
		permissions.setAll((ObjectNode) propres);
		return data.mapper.convertValue(permissions, new TypeReference<Map<String, Object>>() {});
	}
}
