package com.orange.oab.interiale.ws.permissions.service;

import com.orange.oab.interiale.ws.permissions.exception.PermissionsServiceException;

import java.util.Map;

/**
 * Service des permissions d'un adhérent sur l'espace adhérent.
 */
public interface InterialePermissionsService {

	/**
	 * @return les permissions de l'adhérent par clé : un Boolean pour un droit, une String pour
	 *         une liste de documents séparés par des virgules. The map is Serializable.
	 */
	Map<String, Object> getPermissions(String numAdherent) throws PermissionsServiceException;

}
