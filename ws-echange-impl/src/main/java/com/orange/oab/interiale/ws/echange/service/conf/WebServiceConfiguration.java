/*
 * Declares the OSGi metatype settings of the Echange REST client: the base endpoint address and
 * two timeouts in milliseconds. Every setting is optional, so a missing value falls back to its
 * default.
 */
package com.orange.oab.interiale.ws.echange.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Configuration of the Echange REST web service client
 *
 */
@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(name = "Echange Web Service Client", id = "com.orange.oab.interiale.ws.echange.service.conf.WebServiceConfiguration")
public interface WebServiceConfiguration {

	@Meta.AD(deflt = "http://192.168.133.248:7003/", required = false, description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)")
	String address();


	/**
	 * Becomes the CXF receive timeout, how long a call waits for the response; the default of
	 * 30000 ms is 30 seconds.
	 */
	@Meta.AD(deflt = "30000", required = false, description = "Value in ms")
	long receiveTimeout();


	/**
	 * Becomes the CXF connection timeout, how long opening the connection may take; the default of
	 * 5000 ms is 5 seconds.
	 */
	@Meta.AD(deflt = "5000", required = false, description = "Value in ms")
	long connectionTimeout();
}
