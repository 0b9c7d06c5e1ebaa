/*
 * Declares per-portlet-instance settings for the history portlet, read through Liferay's
 * configuration framework; its one setting is the go-live date text shown to users.
 */
package com.orange.oab.interiale.nousecrire.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Configuration Object for the Nous Ecrire Historique Portlets
 */
@ExtendedObjectClassDefinition(category = "Portlet", scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE)
@Meta.OCD(id = "com.orange.oab.interiale.nousecrire.conf.NousEcrireHistoriquePortletConfiguration", name = "Nous Ecrire Historique Portlet")
public interface NousEcrireHistoriquePortletConfiguration {

	/**
	 * Typed as String, so the default is displayed exactly as written and never parsed as a date.
	 */
	@Meta.AD(deflt = "6 f\u00e9vrier 2019", description = "Renseigner la date de mise en production." + // NOSONAR
			" Cette date sera affich\u00c3\u00a9 \u00c3\u00a0 l'utilisateur", required = false)
	public String dateMiseEnProduction();

}
