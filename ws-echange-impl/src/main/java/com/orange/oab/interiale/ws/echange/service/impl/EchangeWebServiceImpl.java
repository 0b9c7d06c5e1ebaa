/*
 * Exposes the remote Echange REST API as the EchangeWebService OSGi service, converting between
 * local and remote models with EchangeMapper. activate runs on startup and again on each
 * configuration change: it reads the endpoint and timeouts and builds a new CXF proxy with a
 * lenient Jackson provider and the injected header interceptor. It then publishes that proxy
 * through the volatile remoteService field. Both service methods read that field on each call, so
 * they rely on activate having run first. They turn transport failures into
 * EchangeServiceException carrying an error code.
 */
package com.orange.oab.interiale.ws.echange.service.impl;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.echange.exception.EchangeServiceException;
import com.orange.oab.interiale.ws.echange.mapper.EchangeMapper;
import com.orange.oab.interiale.ws.echange.model.EchangeInteriale;
import com.orange.oab.interiale.ws.echange.model.SuiviEchange;
import com.orange.oab.interiale.ws.echange.service.EchangeWebService;
import com.orange.oab.interiale.ws.echange.service.conf.WebServiceConfiguration;

import fr.interiale.si.ws.echange.api.EchangeControllerApi;
import fr.interiale.si.ws.echange.model.Echange;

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
 * Client of the Echange REST web service
 *
 */
@Component(immediate = false, service = EchangeWebService.class, property = { }, configurationPid = "com.orange.oab.interiale.ws.echange.service.conf.WebServiceConfiguration")
public class EchangeWebServiceImpl implements EchangeWebService {

	private static final Log LOG = LogFactoryUtil.getLog(EchangeWebServiceImpl.class);

	// Rebuilt from the raw property map on each activation; only activate reads it.
	private volatile WebServiceConfiguration configuration;
	@Reference
	private InterialeRestHeaderInterceptor interialeRestHeaderInterceptor;
	// Replaced on every activation and configuration update, once the new proxy is configured.
	private volatile EchangeControllerApi remoteService;

	// Converts the local model to the remote one, posts it, and converts the echange the server
	// returns back to the local model. Only ProcessingException is turned into an
	// EchangeServiceException here.
	@Override
	public EchangeInteriale enregistrerEchange(EchangeInteriale param) throws EchangeServiceException {
		LOG.debug("Calling enregistrerEchangePOST1 - Input parameter: " + param);
		try {
			Echange echange = EchangeMapper.INSTANCE.convertEchangeInterialeToEchange(param);
			// The server's response replaces the local variable, so the result reflects what the
			// remote side stored, not the input.
			echange = remoteService.enregistrerEchangeUsingPOST1(echange);
			EchangeInteriale echangeInteriale = EchangeMapper.INSTANCE.convertEchangeToEchangeInteriale(echange);
			LOG.debug("Response from enregistrerEchangePOST1 call: " + echangeInteriale);
			return echangeInteriale;
		} catch (ProcessingException e) {
			// A socket timeout inside the processing exception becomes a 504 error; any other
			// ProcessingException becomes a 500 error.
			if (e.getCause() instanceof SocketTimeoutException) {
				LOG.error(CodeErreur.ERROR_504.getErrorMessage(), e);
				throw new EchangeServiceException(CodeErreur.ERROR_504, CodeErreur.ERROR_504.getErrorMessage());
			}
			LOG.error(CodeErreur.ERROR_500.getErrorMessage(), e);
			throw new EchangeServiceException(CodeErreur.ERROR_500, e);
		}
	}

	/**
	 * Activate web service client on startup and on configuration change
	 *
	 * @param config OSGI configuration
	 */
	@Activate
	@Modified
	private void activate(final Map<String, Object> config) {
		LOG.debug("Activating Authentification Web Service Client...");

		// A fresh mapper and provider are built on every activation, so each proxy has its own
		// JSON settings.
		ObjectMapper customMapper = new ObjectMapper();
		JacksonJsonProvider provider = new JacksonJsonProvider(customMapper);
		// Unknown JSON fields in responses are ignored instead of failing deserialization, so
		// extra fields from the server do not break calls.
		provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		List<Object> providers = new ArrayList<>();
		providers.add(provider);

		// Wraps the property map in a typed view; keys absent from the map yield the defaults
		// declared on the interface.
		configuration = Configurable.createConfigurable(WebServiceConfiguration.class, config);
		String address = configuration.address();

		EchangeControllerApi proxy = JAXRSClientFactory.create(address, EchangeControllerApi.class, providers);
		ClientConfiguration clientConfiguration = WebClient.getConfig(proxy);
		// The cast relies on CXF using its HTTP transport for this proxy; the timeouts set below
		// apply only to this proxy's conduit.
		HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();

		HTTPClientPolicy clientPolicy = conduit.getClient();
		// Both timeouts are in milliseconds, as configured, e.g. 5000 gives a 5 second connection
		// limit.
		clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
		clientPolicy.setReceiveTimeout(configuration.receiveTimeout());
		// Adds the header interceptor to the outgoing chain, so every request made through this
		// proxy passes through it.
		clientConfiguration.getOutInterceptors().add(interialeRestHeaderInterceptor);
		remoteService = proxy;
		LOG.debug("Authentication Client web service successfully initialized on " + address + " with connection timeout: " + clientPolicy.getConnectionTimeout() + " and receive timeout: " + clientPolicy.getReceiveTimeout());
	}

	// Replaces the interceptor that the next activation will add; proxies already built keep the
	// one they were given.
	public void setInterialeRestHeaderInterceptor(InterialeRestHeaderInterceptor interialeRestHeaderInterceptor) {
		this.interialeRestHeaderInterceptor = interialeRestHeaderInterceptor;
	}

	// Fetches the follow-up entries for one member number and maps each remote entry to the local
	// SuiviEchange. Both HTTP error responses and transport failures become a 500-coded
	// EchangeServiceException.
	@Override
	public List<SuiviEchange> listerEchange(String numeroAdherent, String typeProfondeur, int tailleProfondeur) throws EchangeServiceException {
		LOG.debug("Calling suivi echange - Input parameter: " + numeroAdherent);

		List<fr.interiale.si.ws.echange.model.SuiviEchange> echanges;
		try {
			echanges = remoteService.listerEchangeSuivi( numeroAdherent, typeProfondeur, tailleProfondeur);
		} catch (WebApplicationException | ProcessingException e) {
			LOG.error(CodeErreur.ERROR_500.getErrorMessage(), e);
			throw new EchangeServiceException(CodeErreur.ERROR_500, e);
		}
		// The result is a new list in the server's order; an empty response gives an empty list.
		List<SuiviEchange> retVal = new ArrayList<>();
		for (fr.interiale.si.ws.echange.model.SuiviEchange suiviEchange : echanges) {
			SuiviEchange echange = EchangeMapper.INSTANCE.convertEchangeToSuiviEchange(suiviEchange);
			retVal.add(echange);
		}
		return retVal;
	}
}
