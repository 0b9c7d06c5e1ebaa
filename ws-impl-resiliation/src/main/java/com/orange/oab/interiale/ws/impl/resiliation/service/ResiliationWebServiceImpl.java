/*
 * Implements the resiliation service as a REST client. Activation builds a CXF proxy for the
 * remote resiliation API from the OSGi configuration. Each service method converts the
 * service-level model to the wire model through ResiliationMapper, calls the proxy, and converts
 * the answer back. The configuration and the proxy are the only shared state: both are volatile
 * and are replaced as a whole on every (re)activation, so a call uses whichever proxy was
 * published last. Transport and HTTP failures from either call become a
 * ResiliationServiceException with code ERROR_500 and a message built by handleWsErrors.
 */
package com.orange.oab.interiale.ws.impl.resiliation.service;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.impl.resiliation.cache.ResiliationCache;
import com.orange.oab.interiale.ws.impl.resiliation.model.DemandeResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.model.ErrorModel;
import com.orange.oab.interiale.ws.impl.resiliation.model.ResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.service.conf.WebServiceConfiguration;
import com.orange.oab.interiale.ws.impl.resiliation.util.ResiliationHelper;
import com.orange.oab.interiale.ws.impl.resiliation.util.ResiliationMapper;
import com.orange.oab.interiale.ws.resiliation.exception.ResiliationServiceException;
import com.orange.oab.interiale.ws.resiliation.model.DemandeResiliation;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;
import com.orange.oab.interiale.ws.resiliation.service.ResiliationWebService;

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
 * Client du web service des resiliations.
 */
@Component(
        immediate = false,
        property = {},
        service = ResiliationWebService.class,
        configurationPid = "com.orange.oab.interiale.ws.resiliation.service.conf.WebServiceConfiguration")
public class ResiliationWebServiceImpl implements ResiliationWebService {

    private static final Log LOGGER = LogFactoryUtil.getLog(ResiliationWebServiceImpl.class);

    // The component runtime injects this before activate runs; activate registers it as an
    // outgoing interceptor on each proxy it builds, so every request passes through it.
    @Reference
    private InterialeRestHeaderInterceptor interialeRestHeaderInterceptor;

    // Written only by activate; volatile so request threads see the newest configuration and proxy
    // without locking.
    private volatile WebServiceConfiguration configuration;

    private volatile ResiliationApiController remoteService;

    @Reference
    private ResiliationCache resiliationsCache;

    // Runs on first activation and again on every configuration change (@Modified); each run
    // builds a fresh proxy from the current properties and replaces the previous one rather than
    // reconfiguring it.
    @Activate
    @Modified
    private void activate(Map<String, Object> config) {

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating Resiliation Web Service Client...");
        }

        // Gérer le parsing JSON Lenient
        ObjectMapper customMapper = new ObjectMapper();
        JacksonJsonProvider provider = new JacksonJsonProvider(customMapper);
        // Ajoute une configuration du parser JSON pour qu'il soit lenient
        provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Fin de lenient parsing

        List<Object> providers = new ArrayList<>();
        providers.add(provider);

        // Keys missing from the map fall back to the @Meta.AD defaults of WebServiceConfiguration,
        // for example 5000 ms to connect and 30000 ms to receive.
        configuration = Configurable.createConfigurable(WebServiceConfiguration.class, config);

        String address = configuration.address();
        // The provider list has to be complete at this point because it is handed to the proxy
        // here.
        ResiliationApiController proxy = JAXRSClientFactory.create(address, ResiliationApiController.class, providers);

        ClientConfiguration clientConfiguration = WebClient.getConfig(proxy);
        // The cast relies on CXF's HTTP transport; the client policy it returns holds the timeouts
        // for this proxy only.
        HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();
        HTTPClientPolicy clientPolicy = conduit.getClient();

        clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
        clientPolicy.setReceiveTimeout(configuration.receiveTimeout());
        // The interceptor is added before the proxy is published in remoteService, so no request
        // made through this proxy skips it.
        clientConfiguration.getOutInterceptors().add(interialeRestHeaderInterceptor);
        remoteService = proxy;

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Resiliation WS-client successfully initialized on " + address + " with connection timeout: " + clientPolicy.getConnectionTimeout() + " and receive timeout: " + clientPolicy.getReceiveTimeout());
        }
    }

    public void setInterialeRestHeaderInterceptor(final InterialeRestHeaderInterceptor interialeRestHeaderInterceptor) {
        this.interialeRestHeaderInterceptor = interialeRestHeaderInterceptor;
    }

    /**
     * Calling Resiliation web service to create a new Resiliation.
     *
     * @param resiliation object containing things needed to create a new resiliation.
     * @return newly created Resiliation object.
     * @throws ResiliationServiceException in case something wrong happens when calling web service.
     */
    @Override
    public Resiliation createResiliation(DemandeResiliation resiliation) throws ResiliationServiceException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Calling createResiliation - Input parameter: [" + resiliation + "]");
        }
        // Checked after the debug log so the rejected input still appears in it; no remote call is
        // made.
        if (resiliation == null) {
            throw new IllegalArgumentException("Resiliation input is required");
        }
        // appel du service
        DemandeResiliationModel resiliationModel = ResiliationMapper.INSTANCE.convertToWSOutput(resiliation);
        ResiliationModel result = null;
        try {
            result = remoteService.newResiliation(resiliationModel);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Calling createResiliation - result: [" + result + "]");
            }
        } catch (WebApplicationException | ProcessingException exception) {
            // An HTTP error status (WebApplicationException) and a client-side processing failure
            // (ProcessingException) are both reported as ERROR_500, whatever status the remote
            // side sent.
            throw new ResiliationServiceException(CodeErreur.ERROR_500, handleWsErrors(exception), exception);
        }

        // A call that succeeds but yields no body gives null to the caller rather than an
        // exception.
        if (result == null) {
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("Something went wrong - result is null !");
            }
            // TODO on renvoie quoi si le resultat est null ?
            // exception ?
            // un resiliation object vide ?
            // null ?
            return null;
        }
        return ResiliationMapper.INSTANCE.convertToServiceModel(result);
    }

    @Override
    public Resiliation getResilisation(String bpu) throws ResiliationServiceException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("get resiliation" + " - Input parameter: [" + bpu + "]");
        }

        // Null and empty BPUs are rejected alike, before any remote call.
        if (bpu == null || bpu.isEmpty()) {
            throw new IllegalArgumentException("bpu input is required to get resiliations");
        }
        List<ResiliationModel> result = null;
        Resiliation resiliation = null;
        try {
            result = remoteService.getResiliations(bpu);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Calling getResiliation with bpu" + " - result: [" + bpu + "]");
            }
            // The remote list is filtered on the member BPU. If several entries match, the last
            // one wins; if none match, or the list is null or empty, null is returned. Example:
            // entries with BPUs A, B, A and input A yield the third entry.
            if (result != null) {
                if (!result.isEmpty()) {
                    for (ResiliationModel resiliationModel : result) {
                        if (resiliationModel.getMember().getBpu().equals(bpu)) {
                            resiliation = ResiliationMapper.INSTANCE.convertToServiceModel(resiliationModel);
                        }
                    }
                }
            }
        } catch (WebApplicationException | ProcessingException exception) {
            throw new ResiliationServiceException(CodeErreur.ERROR_500, handleWsErrors(exception), exception);
        }

        return resiliation;
    }

    // Builds the message for the wrapped exception; a failed body read is only logged, so this
    // method still returns at least the generic prefix.
    private String handleWsErrors(RuntimeException error) {

        StringBuilder errorMessage = new StringBuilder("Error caught when calling Resiliation Web Service \n");

        // One handler per exception type is passed to ResiliationHelper.switchType; each handler
        // appends to the same StringBuilder, which is why it is declared outside the lambdas.
        ResiliationHelper.switchType(error,
                ResiliationHelper.caze(WebApplicationException.class, webException -> {
                    errorMessage.append("Web application exception | ");

                    try {
                        ((WebApplicationException) error).getResponse().readEntity(ErrorModel.class);
                        errorMessage.append(((ErrorModel) ((WebApplicationException) error).getResponse().getEntity()).getMessage());
                    } catch (RuntimeException e) {
                        if (LOGGER.isWarnEnabled()) {
                            LOGGER.warn("Processing error message failed, no body was set in WS response", e);
                        }
                    }
                }),
                ResiliationHelper.caze(ProcessingException.class, processingException -> errorMessage.append("Processing response exception").append(error.getMessage()))
        );

        return errorMessage.toString();
    }
}
