/*
 * Calls the remote bank-details REST service through a CXF proxy and turns its answers and
 * failures into the API's models and exceptions. activate builds the proxy from OSGi configuration
 * and stores it in remoteService, which each public method then uses. Each public method checks
 * its argument, calls the remote endpoint and maps a non-null answer through
 * CoordonneeBancaireMapper, or returns it as is. Failures are wrapped in a
 * CoordonneeBancaireServiceException with code ERROR_500, whose message comes from handleWsErrors.
 * The public methods assume activate has already run, since remoteService is set nowhere else.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.service;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.coordonneebancaire.exception.CoordonneeBancaireServiceException;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankAccountModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankingDetails;
import com.orange.oab.interiale.ws.coordonneebancaire.model.EnregistrerRibModel;
import com.orange.oab.interiale.ws.coordonneebancaire.service.CoordonneeBancaireWebService;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.cache.CoordonneeBancaireCache;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.ComptesBancairesAdherent;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.ErrorModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.PaymentMethod;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.service.conf.WebServiceConfiguration;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.util.CoordonneeBancaireHelper;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.util.CoordonneeBancaireMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;

import org.apache.cxf.common.util.StringUtils;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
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
 * Coordonnee bancaire web service client initialization
 *
 */
@Component(immediate = false, property = {}, service = { CoordonneeBancaireWebService.class }, configurationPid = "com.orange.oab.interiale.ws.coordonneebancaire.service.conf.WebServiceConfiguration")
public class CoordonneeBancaireWebServiceImpl implements CoordonneeBancaireWebService {

    private static final Log LOGGER = LogFactoryUtil.getLog(CoordonneeBancaireWebServiceImpl.class);

    @Reference
    private InterialeRestHeaderInterceptor interialeRestHeaderInterceptor;

    // Both are replaced as a whole on each activation or configuration change; volatile makes the
    // new proxy visible to threads already serving calls.
    private volatile WebServiceConfiguration configuration;
    private volatile CoordonneeBancaireApiController remoteService;

    @Reference
    private CoordonneeBancaireCache coordonneeBancaireCache;

    // Runs on activation and again whenever the configuration changes, each time building a fresh
    // proxy instead of altering the old one.
    @Activate
    @Modified
    private void activate(final Map<String, Object> config) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating coordonnee bancaire Web Service Client...");
        }
        ObjectMapper customMapper = new ObjectMapper();
        JacksonJsonProvider provider = new JacksonJsonProvider(customMapper);
        // Lets responses carry JSON keys the models lack without failing deserialization.
        provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        final List<Object> providers = new ArrayList<Object>();
        providers.add(provider);

        // Wraps the raw property map so the address and timeouts are read through the typed
        // configuration interface.
        this.configuration = Configurable.createConfigurable(WebServiceConfiguration.class, config);

        final String address = configuration.address();
        final CoordonneeBancaireApiController proxy = JAXRSClientFactory.create(address, CoordonneeBancaireApiController.class, providers);

        final ClientConfiguration clientConfiguration = WebClient.getConfig(proxy);
        // The cast relies on CXF's HTTP transport, whose conduit exposes the client policy that
        // holds the timeouts.
        final HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();
        final HTTPClientPolicy clientPolicy = conduit.getClient();
        // Both timeouts come straight from configuration; CXF reads these values as milliseconds.
        clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
        clientPolicy.setReceiveTimeout(configuration.receiveTimeout());

        // The header interceptor is added ahead of the outbound logger; it must already be
        // injected, which Declarative Services does for this static reference before activation.
        clientConfiguration.getOutInterceptors().add(this.interialeRestHeaderInterceptor);
        clientConfiguration.getInInterceptors().add(new LoggingInInterceptor());
        clientConfiguration.getOutInterceptors().add(new LoggingOutInterceptor());
        // Published only after every setting is applied, so callers never see a half-configured
        // proxy.
        this.remoteService = proxy;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("coordonnee bancaire WS-client successfully initialized on " + address + " with connection timeout: "
                    + clientPolicy.getConnectionTimeout() + " and receive timeout: " + clientPolicy.getReceiveTimeout());
        }
    }

    /**
     * Mutator
     *
     * @param interialeRestHeaderInterceptor
     *            interialeRestHeaderInterceptor
     */
    public void setInterialeRestHeaderInterceptor(final InterialeRestHeaderInterceptor interialeRestHeaderInterceptor) {
        // Only takes effect if called before activate, because the interceptor is copied into the
        // proxy's chain there.
        this.interialeRestHeaderInterceptor = interialeRestHeaderInterceptor;
    }

    @Override
    public BankAccountModel getComptesBancairesAdherent(final String buId) throws CoordonneeBancaireServiceException {
        // Null or empty BUIDs are rejected before any remote call.
        if (StringUtils.isEmpty(buId)) {
            throw new IllegalArgumentException("Adherent BUID is required to get bank account");
        }
        BankAccountModel retVal     = null;
        ComptesBancairesAdherent comptesAdherent = null;
        try {
            comptesAdherent = remoteService.getComptesBancairesAdherent(buId);
        } catch (WebApplicationException | ProcessingException exception) {
            // Only HTTP error responses and transport failures are wrapped; other runtime
            // exceptions propagate unchanged.
            throw new CoordonneeBancaireServiceException(CodeErreur.ERROR_500, handleWsErrors(exception), exception);
        }
        if (comptesAdherent != null) {
            retVal = CoordonneeBancaireMapper.INSTANCE.convertToWSOutput(comptesAdherent);
        } else if (LOGGER.isWarnEnabled()) {
            LOGGER.warn("Calling getComptesBancairesAdherent - result is null !");
        }
        return retVal;
    }

    @Override
    public String enregistrerNouveauRib(final EnregistrerRibModel nouveauRib) throws CoordonneeBancaireServiceException {
        // Only a null RIB identifier is rejected; an empty one is sent as is, unlike the BUID
        // checks in the other methods.
        if (nouveauRib == null || nouveauRib.getRibBuid() == null) {
            throw new IllegalArgumentException("Adherent RIB is required to post a bank account");
        }

        // The parameter is the API-side model, but the remote call needs the web-service model of
        // the same simple name, so the mapper converts it first.
        final com.orange.oab.interiale.ws.impl.coordonneebancaire.model.EnregistrerRibModel nouveuRIBWS = CoordonneeBancaireMapper.INSTANCE.convertToWSINput(nouveauRib);
        String result = null;
        try {
            result = remoteService.enregistrerNouveauRIB(nouveuRIBWS);
        } catch (WebApplicationException | ProcessingException exception) {
            throw new CoordonneeBancaireServiceException(CodeErreur.ERROR_500, handleWsErrors(exception), exception);
        }
        // Returns the remote answer unchanged, which may be null.
        return result;
    }

    @Override
    public Boolean estRibUtiliseSurIndemmnisationDePrestation(final String buID) throws CoordonneeBancaireServiceException {

        if (StringUtils.isEmpty(buID)) {
            throw new IllegalArgumentException("Adherent BUID is required to get bank account");
        }

        // The false default is always overwritten when the call returns a map: a map without
        // _Result yields null, not false.
        Boolean retVal = false;
        try {
            final Map<String, Object> result = remoteService.estRibUtiliseSurIndemmnisationDePrestation(buID);

            retVal = (Boolean) result.get("_Result");
        } catch (RuntimeException exception) {
            throw new CoordonneeBancaireServiceException(CodeErreur.ERROR_500, handleWsErrors(exception), exception);
        }

        return retVal;
    }

    @Override
    public BankingDetails getBankingDetails(final String bpu) throws CoordonneeBancaireServiceException {
        if (StringUtils.isEmpty(bpu)) {
            throw new IllegalArgumentException("Adherent BUID is required to get bank account");
        }

        PaymentMethod paymentMethod = null;
        try {

            // The request body is a one-entry map from RefBPUPersonne to the bpu argument; the
            // anonymous HashMap subclass declares its own serialVersionUID because HashMap is
            // Serializable.
            paymentMethod = remoteService.getCurrentPaymentMethodForEspaceAdherent(new HashMap<String, String>() {
                private static final long serialVersionUID = -7418114749320523757L;

                {
                    put("RefBPUPersonne", bpu);
                }
            });

        } catch (WebApplicationException | ProcessingException exception) {
            throw new CoordonneeBancaireServiceException(CodeErreur.ERROR_500, handleWsErrors(exception), exception);
        }
        // No payment method yields null, without a warning.
        if (paymentMethod != null) {
            return CoordonneeBancaireMapper.INSTANCE.convertToServiceModel(paymentMethod);
        }
        return null;
    }


    // Builds the exception message from a fixed header line plus a part chosen by the exception's
    // type through CoordonneeBancaireHelper.switchType and caze.
    private String handleWsErrors(final RuntimeException error) {
        StringBuilder errorMessage = new StringBuilder("Error caught when calling coordonnee bancaire Web Service \n");
        CoordonneeBancaireHelper.switchType(error,
                CoordonneeBancaireHelper.caze(WebApplicationException.class, webAppException -> {
                    errorMessage.append("Web application exception | ");
                    // Reads the response body as an ErrorModel and appends its message; if reading
                    // or casting fails, the failure is logged as a warning and the message keeps
                    // only the header and the "Web application exception | " prefix.
                    try {
                        ((WebApplicationException) error).getResponse().readEntity(ErrorModel.class);
                        errorMessage.append(((ErrorModel) ((WebApplicationException) error).getResponse().getEntity()).getMessage());
                    } catch (final RuntimeException e) {
                        if (LOGGER.isWarnEnabled()) {
                            LOGGER.warn("Processing error message failed, no body was set in WS response", e);
                        }
                    }
                }),
                CoordonneeBancaireHelper.caze(ProcessingException.class, processingException -> errorMessage.append("Processing response exception").append(error.getMessage())));
        return errorMessage.toString();
    }

}
