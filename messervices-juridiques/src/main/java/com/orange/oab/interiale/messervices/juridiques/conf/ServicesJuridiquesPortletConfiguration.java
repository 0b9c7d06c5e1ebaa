/*
 * Declares the settings each placed legal-service portlet instance can hold, since the scope is
 * PORTLET_INSTANCE. Its single setting, cguArticleTitleURL, is the URL title of the web content
 * article used as terms of use, and it defaults to "mentions-legales-litige".
 */
package com.orange.oab.interiale.messervices.juridiques.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(
	scope = ExtendedObjectClassDefinition.Scope.PORTLET_INSTANCE,
	category = "Portlet"
)
@Meta.OCD(
	id = "com.orange.oab.interiale.messervices.juridiques.conf.ServicesJuridiquesPortletConfiguration",
	name = "Services Juridiques Portlet"
)
/**
 * The Interface ServicesJuridiquesPortletConfiguration.
 */
public interface ServicesJuridiquesPortletConfiguration {
	
	/**
	 * Cgu article title URL.
	 *
	 * @return the string
	 */
	@Meta.AD(
            description = "Please, fill the URL title of the article to display as CGU",
            deflt = "mentions-legales-litige",
            required = false
    )
    public String cguArticleTitleURL();
}
