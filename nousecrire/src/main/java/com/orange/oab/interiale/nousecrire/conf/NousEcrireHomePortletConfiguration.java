/*
 * Declares the settings of the home-page Nous Ecrire portlet: the page links it points to, a depth
 * filter for the deposits it lists, and a status to exclude. It sets no scope, unlike the other
 * two configuration interfaces. Its defaults keep the list short.
 */
package com.orange.oab.interiale.nousecrire.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Configuration Object for the Nous Ecrire Home Portlets
 */
@ExtendedObjectClassDefinition(category = "Portlet")
@Meta.OCD(id = "com.orange.oab.interiale.nousecrire.conf.NousEcrireHomePortletConfiguration", name = "Nous Ecrire Home Portlet")
public interface NousEcrireHomePortletConfiguration {

	/**
	 * Portal-relative path of the Nous Ecrire page that the home portlet links to.
	 */
	@Meta.AD(deflt = "/group/guest/espace-personnel/nous-ecrire", description = "Please, fill the URL"
			+ " of the nous ecrire page (ex: /group/guest/espace-personnel/nous-ecrire)", required = false)
	String nousEcrirePageURL();

	/**
	 * Chooses whether tailleProfondeur counts days or deposits; QUANTITE here means it counts
	 * deposits.
	 */
	@Meta.AD(deflt = "QUANTITE", description = "Type du filter, en jours ou en quantit\u00c3\u00a9", required = false)
	String typeProfondeur();

	/**
	 * With the defaults QUANTITE and 3, the home page shows the three most recent deposits.
	 */
	@Meta.AD(deflt = "3", description = "Profondeur en nombre d'unit\u00c3\u00a9s, donc en nombre de jours ou en nombres"
			+ " de d\u00c3\u00a9p\u00c3\u00b4ts. Par exemple les depots des 25 derniers jours ou les 25 derniers"
			+ " d\u00c3\u00a9p\u00c3\u00b4ts.", required = false)
	int tailleProfondeur();

	/**
	 * Transfers with this status are left out of the home page list.
	 */
	@Meta.AD(deflt = "TERMINE", description = "Statut des transferts de justificatifs \u00c3\u00a0 exclure"
			+ " pour l'affichage sur la page d'accueil", required = false)
	String documentGedStatusToExcludeforHomePage();

	/**
	 * Link target for the page where the user makes a new request.
	 */
	@Meta.AD(deflt = "https://www.assureur.example/par-email", description = "Please, fill the URL"
			+ " of the Effectuer une demande page (ex: /group/guest/espace-personnel/nous-ecrire#effectuer-demande)", required = false)
	String nousEcrireEffectuerUneDemandePageURL();

}
