/*
 * Wraps a CXF JAX-RS proxy of PersonneApi, built in activate at startup and rebuilt on each
 * configuration change. consulterPersonne sends the input's bpu and groupes to the proxy, wraps
 * the returned Personne in a ReadPersonneByWebServiceOutput, and turns a WebApplicationException
 * or ProcessingException into a checked PersonneServiceException through handleWsErrors. Calls
 * read only the volatile remoteService, which activate replaces as a whole.
 */
package com.orange.oab.interiale.ws.personne.service.impl;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;
import com.orange.oab.interiale.ws.personne.service.conf.WebServiceConfiguration;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;

import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

/**
 * Client of the Personne REST web service
 */
@Component(immediate = false, service = PersonneWebService.class, property = { }, configurationPid = "com.orange.oab.interiale.ws.personne.service.conf.WebServiceConfiguration")
public class PersonneWebServiceImpl implements PersonneWebService {

	private static final Log LOG = LogFactoryUtil.getLog(PersonneWebServiceImpl.class);

	private volatile WebServiceConfiguration configuration;
	// Bound by OSGi before activate runs; added to each new proxy's outbound interceptors.
	@Reference
	private InterialeRestHeaderInterceptor interialeRestHeaderInterceptor;
	// Volatile so callers on any thread see the proxy last published by activate.
	private volatile PersonneApi remoteService;

	@Override
	public ReadPersonneByWebServiceOutput consulterPersonne(ReadPersonneByWebServiceInput input) throws PersonneServiceException {
		// Lombok's toString prints all four input fields.
		LOG.debug("Calling consulterPersonne - Input parameter: " + input);
		try {
			// Only bpu and groupes reach the SI; id and numeroAdherent are not sent. A null input
			// throws NullPointerException here, which the catch does not handle.
			return new ReadPersonneByWebServiceOutput(remoteService.consulterPersonne(input.getBpu(), input.getGroupes()));
		} catch (WebApplicationException | ProcessingException e) {
			// handleWsErrors returns rather than throws, so this throw lets the compiler see that
			// the catch block never completes normally.
			throw handleWsErrors(e);
		}
	}

	// A socket timeout becomes a 504 error, any other HTTP or transport failure (404 of an unknown
	// member included) a 500 error.
	private PersonneServiceException handleWsErrors(RuntimeException e) {
		CodeErreur codeErreur = e.getCause() instanceof SocketTimeoutException ? CodeErreur.ERROR_504 : CodeErreur.ERROR_500;
		// Logged here with its stack trace; the caller also gets the client exception as the
		// cause.
		LOG.error(codeErreur.getErrorMessage(), e);
		// The message is the code's error message, then " : ", then the client exception's
		// message.
		return new PersonneServiceException(codeErreur, codeErreur.getErrorMessage() + " : " + e.getMessage(), e);
	}

	/**
	 * Activate web service client on startup and on configuration change
	 *
	 * @param config OSGI configuration
	 */
	@Activate
	@Modified
	private void activate(final Map<String, Object> config) {
		LOG.debug("Activating Personne Web Service Client...");

		JacksonJsonProvider provider = new JacksonJsonProvider(new ObjectMapper());
		// With this off, JSON fields that match no Java property are skipped instead of failing
		// the response.
		provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		List<Object> providers = new ArrayList<>();
		providers.add(provider);

		// Keys absent from config fall back to the @Meta.AD defaults.
		configuration = Configurable.createConfigurable(WebServiceConfiguration.class, config);
		String address = configuration.address();

		PersonneApi proxy = JAXRSClientFactory.create(address, PersonneApi.class, providers);
		// Reaches the HTTP conduit behind the proxy to set its connection and receive timeouts,
		// both in ms.
		ClientConfiguration clientConfiguration = WebClient.getConfig(proxy);
		HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();

		HTTPClientPolicy clientPolicy = conduit.getClient();
		clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
		clientPolicy.setReceiveTimeout(configuration.receiveTimeout());
		// Each request of this proxy passes through the interceptor on its way out.
		clientConfiguration.getOutInterceptors().add(interialeRestHeaderInterceptor);
		// Assigned last, after the timeouts and interceptor are set, so callers never get a
		// half-built proxy; until then the earlier proxy keeps serving.
		remoteService = proxy;
		LOG.debug("Personne Client web service successfully initialized on " + address + " with connection timeout: " + clientPolicy.getConnectionTimeout() + " and receive timeout: " + clientPolicy.getReceiveTimeout());
	}
}
