/*
 * Defines the settings PersonneWebServiceImpl.activate reads through
 * Configurable.createConfigurable; a key absent from the configuration map yields its deflt, e.g.
 * no connectionTimeout key gives 5000 ms.
 */
package com.orange.oab.interiale.ws.personne.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Configuration of the Personne REST web service client. The id is the configurationPid of
 * PersonneWebServiceImpl.
 */
@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(name = "Personne Web Service Client", id = "com.orange.oab.interiale.ws.personne.service.conf.WebServiceConfiguration")
public interface WebServiceConfiguration {

	/**
	 * Base URL; the /personnes path of PersonneApi is resolved against it.
	 */
	@Meta.AD(deflt = "http://localhost:8080/", required = false, description = "Please, fill the endpoint (ex: http://localhost:8080/)")
	String address();

	/**
	 * Maximum wait for a response, in ms.
	 */
	@Meta.AD(deflt = "30000", required = false, description = "Value in ms")
	long receiveTimeout();

	@Meta.AD(deflt = "5000", required = false, description = "Value in ms")
	long connectionTimeout();
}
