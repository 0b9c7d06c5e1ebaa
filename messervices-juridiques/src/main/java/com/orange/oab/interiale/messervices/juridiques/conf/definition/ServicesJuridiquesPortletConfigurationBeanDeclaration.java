/*
 * Registers ServicesJuridiquesPortletConfiguration as a configuration bean, so the
 * instance-configuration lookups made by the configuration action and the portlets can resolve
 * that interface.
 */
package com.orange.oab.interiale.messervices.juridiques.conf.definition;

import com.liferay.portal.kernel.settings.definition.ConfigurationBeanDeclaration;
import com.orange.oab.interiale.messervices.juridiques.conf.ServicesJuridiquesPortletConfiguration;

import org.osgi.service.component.annotations.Component;

@Component
public class ServicesJuridiquesPortletConfigurationBeanDeclaration implements ConfigurationBeanDeclaration {

  @Override
	public Class<?> getConfigurationBeanClass() {
		return ServicesJuridiquesPortletConfiguration.class;
	}
}
