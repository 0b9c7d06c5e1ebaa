/*
 * Declares the OSGi metatype configuration that ResiliationWebServiceImpl.activate reads; its id
 * equals that component's configurationPid, so a change saved under the Web Services category
 * reactivates the client. Every attribute is optional and falls back to its default: the endpoint
 * address, a 30000 ms receive timeout and a 5000 ms connection timeout.
 */
package com.orange.oab.interiale.ws.impl.resiliation.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@Meta.OCD(
        id = "com.orange.oab.interiale.ws.resiliation.service.conf.WebServiceConfiguration",
        name = "Resiliation Web Service Client"
)
@ExtendedObjectClassDefinition(category = "Web Services")
public interface WebServiceConfiguration {

    /**
     * Endpoint address.
     */
    @Meta.AD(
            deflt = "http://resiliation-service.example:7003",
            description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)",
            required = false
    )
    String address();

    /**
     * Socket timeout in ms.
     */
    @Meta.AD(
            deflt = "30000",
            description = "Value in ms",
            required = false
    )
    long receiveTimeout();

    /**
     * Connection timeout in ms.
     */
    @Meta.AD(
            deflt = "5000",
            description = "Value in ms",
            required = false
    )
    long connectionTimeout();
}
