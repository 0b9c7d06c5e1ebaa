/*
 * Registers the history configuration interface with Liferay as an OSGi component, so the portal
 * can build typed configuration objects for it.
 */
package com.orange.oab.interiale.nousecrire.conf.definition;

import com.liferay.portal.kernel.settings.definition.ConfigurationBeanDeclaration;
import com.orange.oab.interiale.nousecrire.conf.NousEcrireHistoriquePortletConfiguration;

import org.osgi.service.component.annotations.Component;

/**
 * Configuration Class for the Historique of Nous Ecrire Associated Portlet
 */
@Component
public class NousEcrireHistoriquePortletConfigurationBeanDeclaration implements ConfigurationBeanDeclaration {
	@Override
	public Class<?> getConfigurationBeanClass() {
		// Returning the interface class is all the declaration provides; Liferay reads the
		// settings from its annotations.
		return NousEcrireHistoriquePortletConfiguration.class;
	}
}
