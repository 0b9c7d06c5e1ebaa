/*
 * Calls the SI tiers payant card REST resource through a CXF proxy and converts its failures into
 * CarteTpServiceException with a 500 or 504 code. activate builds the proxy from the OSGi
 * configuration at startup and again on every configuration change. It sets JSON mapping, timeouts
 * and the shared header interceptor before storing the proxy in the volatile remoteService that
 * request threads read. Unlike the attestation client, a missing card comes back as null and is
 * not wrapped in an Optional.
 */
package com.orange.oab.interiale.ws.cartetp.service.impl;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.cartetp.exception.CarteTpServiceException;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;
import com.orange.oab.interiale.ws.cartetp.service.CarteTpWebService;
import com.orange.oab.interiale.ws.cartetp.service.conf.WebServiceConfiguration;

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
 * Client of the CarteTp REST web service
 */
@Component(immediate = false, service = CarteTpWebService.class, property = { }, configurationPid = "com.orange.oab.interiale.ws.cartetp.service.conf.WebServiceConfiguration")
public class CarteTpWebServiceImpl implements CarteTpWebService {

	private static final Log LOG = LogFactoryUtil.getLog(CarteTpWebServiceImpl.class);

	private volatile WebServiceConfiguration configuration;
	@Reference
	private InterialeRestHeaderInterceptor interialeRestHeaderInterceptor;
	private volatile CarteTpApi remoteService;

	@Override
	public CarteTp getCarteTp(String numAdherent, String codeClientAlmerys) throws CarteTpServiceException {
		LOG.debug("Calling getCarteTp - Input parameter: " + numAdherent + ", " + codeClientAlmerys);
		try {
			// The proxy's result is passed through as is, null included, so callers must check for
			// null to find a member without a card.
			return remoteService.getCarteTp(numAdherent, codeClientAlmerys);
		} catch (WebApplicationException | ProcessingException e) {
			// handleWsErrors only logs and builds the exception; the throw stays here.
			throw handleWsErrors(e);
		}
	}

	// A socket timeout becomes a 504 error, any other HTTP or transport failure (404 of an unknown
	// member included) a 500 error.
	private CarteTpServiceException handleWsErrors(RuntimeException e) {
		// Only the immediate cause counts, so a SocketTimeoutException found deeper in the chain
		// still gives 500.
		CodeErreur codeErreur = e.getCause() instanceof SocketTimeoutException ? CodeErreur.ERROR_504 : CodeErreur.ERROR_500;
		LOG.error(codeErreur.getErrorMessage(), e);
		return new CarteTpServiceException(codeErreur, codeErreur.getErrorMessage() + " : " + e.getMessage(), e);
	}

	/**
	 * Activate web service client on startup and on configuration change
	 *
	 * @param config OSGI configuration
	 */
	@Activate
	@Modified
	private void activate(final Map<String, Object> config) {
		LOG.debug("Activating CarteTp Web Service Client...");

		JacksonJsonProvider provider = new JacksonJsonProvider(new ObjectMapper());
		// Unknown JSON fields are skipped, so extra data sent with the card does not fail
		// deserialization.
		provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		List<Object> providers = new ArrayList<>();
		providers.add(provider);

		// Absent keys fall back to the deflt values, so an empty configuration points at
		// localhost:8080 with 5000 ms to connect and 30000 ms to receive.
		configuration = Configurable.createConfigurable(WebServiceConfiguration.class, config);
		String address = configuration.address();

		CarteTpApi proxy = JAXRSClientFactory.create(address, CarteTpApi.class, providers);
		ClientConfiguration clientConfiguration = WebClient.getConfig(proxy);
		HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();

		HTTPClientPolicy clientPolicy = conduit.getClient();
		clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
		clientPolicy.setReceiveTimeout(configuration.receiveTimeout());
		// Each outgoing request of this proxy passes through the interceptor.
		clientConfiguration.getOutInterceptors().add(interialeRestHeaderInterceptor);
		// This is written after the timeouts and interceptor are in place, so a concurrent
		// getCarteTp never uses a half-configured proxy; the previous proxy keeps serving calls
		// until then.
		remoteService = proxy;
		LOG.debug("CarteTp Client web service successfully initialized on " + address + " with connection timeout: " + clientPolicy.getConnectionTimeout() + " and receive timeout: " + clientPolicy.getReceiveTimeout());
	}
}
