/*
 * Registers the main Nous Ecrire configuration interface with Liferay as an OSGi component, so
 * typed configuration objects can be built for it.
 */
package com.orange.oab.interiale.nousecrire.conf.definition;

import com.liferay.portal.kernel.settings.definition.ConfigurationBeanDeclaration;
import com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration;

import org.osgi.service.component.annotations.Component;

/**
 * Configuration Class for the "Nous Ecrire" Associated Portlet
 */
@Component
public class NousEcrirePortletConfigurationBeanDeclaration implements ConfigurationBeanDeclaration {
	@Override
	public Class<?> getConfigurationBeanClass() {
		// Liferay reads the settings from this interface's annotations.
		return NousEcrirePortletConfiguration.class;
	}
}
