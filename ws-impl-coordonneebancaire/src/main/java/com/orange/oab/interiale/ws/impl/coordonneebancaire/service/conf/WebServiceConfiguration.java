/*
 * Declares the OSGi metatype configuration for the bank-details web service client, listed under
 * the Web Services category: an optional endpoint address and two optional timeouts in
 * milliseconds, each with a default.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(
        category = "Web Services"
)
@Meta.OCD(id = "com.orange.oab.interiale.ws.coordonneebancaire.service.conf.WebServiceConfiguration", name = "Coordonnees bancaires Web Service Client")
public interface WebServiceConfiguration {

    @Meta.AD(deflt = "http://soa-dev.example:8002",
            description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)",required = false)
    String address();

    /**
     * The default of 100000 ms is 100 seconds, and connectionTimeout below uses the same default.
     */
    @Meta.AD(deflt = "100000",
            description = "Value in ms",required = false)
    long receiveTimeout();

    @Meta.AD(deflt = "100000",
            description = "Value in ms",required = false)
    long connectionTimeout();
}
