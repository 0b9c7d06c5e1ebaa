/*
 * Declares the OSGi metatype configuration of the contracts portlet, shown under the Portlet
 * category of the system settings. MesContratsPortlet turns the property map into this interface
 * through Configurable.createConfigurable. Every attribute is optional and falls back to its deflt
 * value. The id must equal the portlet's configurationPid, or edits never reach its activate
 * method.
 */
package com.orange.oab.interiale.mescontrats.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(category = "Portlet")
@Meta.OCD(id = "com.orange.oab.interiale.mescontrats.conf.MesContratsPortletConfiguration", name = "Mes Contrats Portlet")
public interface MesContratsPortletConfiguration {

	/**
	 * Both FAQ values are URL titles of web content looked up in the current site. When no article
	 * matches, the FAQ attributes are simply not set.
	 */
	@Meta.AD(required = false, deflt = "mes_contrats_sante_faq", description = "Please, fill the title of the web content should be displayed in Mes Contrats SantÃ© tab")
	public String santeFAQWebContentTitle();

	@Meta.AD(required = false, deflt = "mes_contrats_prevoyance_faq", description = "Please, fill the title of the web content should be displayed in Mes Contrats PrÃ©voyance tab")
	public String prevoyanceFAQWebContentTitle();
	
	@Meta.AD(required = false, deflt = "Grilles de prestations", description = "Nom du dossier contenant les grilles de prestations")
	public String gridsBenefitsFolderName();
	
	/**
	 * Folder paths are slash-separated document library paths handed, together with a
	 * documentation key, to getDocumentationFiles or to the booklet lookups.
	 */
	@Meta.AD(required = false, deflt = "Espace adhÃ©rent/Mes contrats - Documentation/Notices Information/2018", description = "Chemin du dossier contenant les notices Information pour la documentation ")
	public String noticesInformationDocumentationFolderPath();

	@Meta.AD(required = false, deflt = "Espace adhÃ©rent/Mes contrats - Documentation/Statuts RI RM/2018", description = "Chemin du dossier contenant les Statuts RI RM pour la documentation ")
	public String statutsRIRMDocumentationFolderPath();
	
	@Meta.AD(required = false, deflt = "Espace adhÃ©rent/Mes contrats - Documentation/Autres_documents", description = "Chemin du dossier contenant les livrets d'accueil pour la documentation ")
	public String livretsAccueilDocumentationFolderPath();

	/**
	 * Shared by the main legal booklet lookup and both statut booklet lookups in
	 * MesContratsPortlet.
	 */
	@Meta.AD(required = false, deflt = "EA/mes-contrats_documentation/livrets_juridiques", description = "Chemin du dossier contenant les livrets juridiques ")
	public String livretsJuridiquesDocumentationFolderPath();
	
	/**
	 * Kept as a string and passed unparsed to listeAvisEcheanceIds with the BPU, so its format
	 * must be whatever that service parses.
	 */
	@Meta.AD(required = false, deflt = "05/09/2020", description = "date de début des Avis d'écheance à afficher")
	public String dateDebutAvisEcheance();

}
