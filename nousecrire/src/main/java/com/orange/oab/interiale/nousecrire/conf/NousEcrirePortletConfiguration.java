/*
 * Declares the settings of the main Nous Ecrire portlet, scoped per portlet instance so each
 * placed instance keeps its own values. Beside the page links and the same depth filter as the
 * home configuration, it holds the two receiver addresses for health and provident messages.
 */
package com.orange.oab.interiale.nousecrire.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Configuration Object for the Nous Ecrire Portlets
 */
@ExtendedObjectClassDefinition(category = "Portlet", scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE)
@Meta.OCD(id = "com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration", name = "Nous Ecrire Portlet")
public interface NousEcrirePortletConfiguration {

	/**
	 * Portal-relative path of the Nous Ecrire page itself.
	 */
	@Meta.AD(deflt = "/group/guest/espace-personnel/nous-ecrire", description = "Please, fill the URL of the nous ecrire"
			+ " page (ex: /group/guest/espace-personnel/nous-ecrire)", required = false)
	String nousEcrirePageURL();

	/**
	 * Defaults to day-based filtering, unlike the home configuration's count-based default.
	 */
	@Meta.AD(deflt = "JOURS", description = "Type du filter, en jours ou en quantit\u00c3\u00a9", required = false)
	String typeProfondeur();

	/**
	 * With the defaults JOURS and 365, deposits from the last 365 days are listed.
	 */
	@Meta.AD(deflt = "365", description = "Profondeur en nombre d'unit\u00c3\u00a9s, donc en nombre de jours ou en nombres"
			+ " de d\u00c3\u00a9p\u00c3\u00b4ts. Par exemple les depots des 25 derniers jours ou les 25 derniers"
			+ " d\u00c3\u00a9p\u00c3\u00b4ts.", required = false)
	int tailleProfondeur();

	/**
	 * Transfers with this status are hidden from this portlet's list.
	 */
	@Meta.AD(deflt = "TERMINE", description = "Statut des transferts de justificatifs \u00c3\u00a0 exclure"
			+ " pour l'affichage sur la page d'accueil", required = false)
	String documentGedStatusToExcludeforNousEcrirePage();

	/**
	 * Link target for the page where the user makes a new request.
	 */
	@Meta.AD(deflt = "https://www.assureur.example/par-email", description = "Please, fill the URL"
			+ " of the Effectuer une demande page (ex: /group/guest/espace-personnel/nous-ecrire#effectuer-demande)", required = false)
	String nousEcrireEffectuerUneDemandePageURL();

	/**
	 * Receiver address for health-related messages.
	 */
	@Meta.AD(deflt = "wt.gs.sante@assureur.example", description = "Please, fill the email address to comunicate with Gras Savoie Sant\u00c3\u00a9", required = false)
	String emailReceiverGSSante();

	/**
	 * Receiver address for provident-related messages.
	 */
	@Meta.AD(deflt = "wt.gs.prev@assureur.example", description = "Please, fill the email address to comunicate with Gras Savoie Prevoyance", required = false)
	String emailReceiverGSPrevoyance();
}
