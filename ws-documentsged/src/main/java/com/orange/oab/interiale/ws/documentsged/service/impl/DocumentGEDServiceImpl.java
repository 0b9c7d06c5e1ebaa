/*
 * Builds a CXF JAX-RS proxy of DocumentGEDApi in activate and forwards both service calls to it.
 * activate runs at startup and again on each configuration change, replacing the volatile
 * remoteService so later calls use the new address and timeouts. listerDepots turns client
 * failures into a logged error and an empty list, while enregistrerPliGED lets them propagate to
 * the caller.
 */
package com.orange.oab.interiale.ws.documentsged.service.impl;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.documentsged.model.Depot;
import com.orange.oab.interiale.ws.documentsged.model.PliGED;
import com.orange.oab.interiale.ws.documentsged.service.DocumentGEDService;
import com.orange.oab.interiale.ws.documentsged.service.conf.WebServiceConfiguration;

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
 * Client of the DocumentGED REST web service
 */
@Component(immediate = false, service = DocumentGEDService.class, property = { }, configurationPid = "com.orange.oab.interiale.ws.documentsged.service.conf.WebServiceConfiguration")
public class DocumentGEDServiceImpl implements DocumentGEDService {

	private static final Log LOG = LogFactoryUtil.getLog(DocumentGEDServiceImpl.class);

	// Set from the configuration map on each activate.
	private volatile WebServiceConfiguration configuration;
	// Bound by OSGi before activate runs, so activate can add it to each new proxy's outbound
	// chain.
	@Reference
	private InterialeRestHeaderInterceptor interialeRestHeaderInterceptor;
	// Volatile so a proxy published by activate on one thread is seen by callers on other threads.
	private volatile DocumentGEDApi remoteService;

	// A failed listing is logged and gives an empty list, so the history still shows the other
	// deposits and exchanges.
	@Override
	public List<Depot> listerDepots(String bpu, String typeProfondeur, int tailleProfondeur) {
		LOG.debug("Calling listerDepots - Input parameter: " + bpu);
		try {
			return remoteService.listerDepots(bpu, typeProfondeur, tailleProfondeur);
		} catch (WebApplicationException | ProcessingException e) {
			// A failure whose direct cause is a SocketTimeoutException gives ERROR_504; any other,
			// an HTTP error status included, gives ERROR_500.
			CodeErreur codeErreur = e.getCause() instanceof SocketTimeoutException ? CodeErreur.ERROR_504 : CodeErreur.ERROR_500;
			LOG.error(codeErreur.getErrorMessage() + " : " + e.getMessage(), e);
			// A new mutable list on each failure, so callers may add to it.
			return new ArrayList<>();
		}
	}

	// A failure is not caught: the unchecked client exception reaches the caller.
	@Override
	public void enregistrerPliGED(PliGED pliGED, boolean historiser) {
		// pliGED must not be null: its getIdFluxDepot() is read here, before any remote call is
		// made.
		LOG.debug("Calling enregistrerPliGED - Input parameter: " + pliGED.getIdFluxDepot());
		remoteService.enregistrerPliGED(pliGED, historiser);
	}

	/**
	 * Activate web service client on startup and on configuration change
	 *
	 * @param config OSGI configuration
	 */
	@Activate
	@Modified
	private void activate(final Map<String, Object> config) {
		LOG.debug("Activating DocumentGED Web Service Client...");

		JacksonJsonProvider provider = new JacksonJsonProvider(new ObjectMapper());
		// With this off, JSON fields that match no Java property are skipped instead of failing
		// the whole response.
		provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		List<Object> providers = new ArrayList<>();
		providers.add(provider);

		// Keys absent from config fall back to the @Meta.AD defaults, e.g. no connectionTimeout
		// key gives 5000 ms.
		configuration = Configurable.createConfigurable(WebServiceConfiguration.class, config);
		String address = configuration.address();

		DocumentGEDApi proxy = JAXRSClientFactory.create(address, DocumentGEDApi.class, providers);
		// The proxy's client configuration gives access to its HTTP conduit, whose client policy
		// holds the timeouts.
		ClientConfiguration clientConfiguration = WebClient.getConfig(proxy);
		HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();

		HTTPClientPolicy clientPolicy = conduit.getClient();
		clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
		clientPolicy.setReceiveTimeout(configuration.receiveTimeout());
		// Each request sent by this proxy passes through the interceptor on its way out.
		clientConfiguration.getOutInterceptors().add(interialeRestHeaderInterceptor);
		// Published last, after the timeouts and interceptor are set, so no caller ever uses a
		// half-configured proxy; the previous proxy keeps serving until this assignment.
		remoteService = proxy;
		LOG.debug("DocumentGED Client web service successfully initialized on " + address + " with connection timeout: " + clientPolicy.getConnectionTimeout() + " and receive timeout: " + clientPolicy.getReceiveTimeout());
	}
}
