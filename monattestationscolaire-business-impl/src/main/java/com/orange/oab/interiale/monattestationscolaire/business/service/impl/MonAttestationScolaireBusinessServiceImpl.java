/*
 * An OSGi business service that fetches a member's school attestation from a web service and
 * builds PDF file names from it. recupererAttestation converts the bpu into a member number
 * through the portal helper, then asks the web service for the attestation with the given code. A
 * missing bpu or an empty result both return null, while web service errors are wrapped in the
 * business exception. The two name builders take the fetched attestation and work only from its
 * member number.
 */
package com.orange.oab.interiale.monattestationscolaire.business.service.impl;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.util.Validator;
import com.orange.oab.interiale.monattestationscolaire.business.exception.MonAttestationScolaireException;
import com.orange.oab.interiale.monattestationscolaire.business.service.MonAttestationScolaireBusinessService;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;
import com.orange.oab.interiale.ws.attestationscolaire.service.AttestationScolaireWebService;

import java.util.Optional;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Registered under the business service interface and activated as soon as both references below
 * are satisfied.
 */
@Component(immediate = true, service = MonAttestationScolaireBusinessService.class)
public class MonAttestationScolaireBusinessServiceImpl implements MonAttestationScolaireBusinessService {

    private static final Log LOGGER = LogFactoryUtil.getLog(MonAttestationScolaireBusinessServiceImpl.class);

    @Reference
    private AttestationScolaireWebService attestationScolaireWebService;

    @Reference
    private InterialePortalUtil interialePortalUtil;

    /* (non-Javadoc)
     * @see com.orange.oab.interiale.monattestationscolaire.business.service.MonAttestationScolaireBusinessService#recupererAttestation(java.lang.String, java.lang.String)
     */
    @SuppressWarnings("nls")
    @Override
    public Attestation recupererAttestation(String bpu, String codeAttestation)
            throws MonAttestationScolaireException {
        LOGGER.debug("DÃ©but de la mÃ©thode recupererAttestationScolaire");
        // Validator.isNull also treats an empty or blank bpu as missing; the method returns null
        // instead of throwing, so callers must check for null.
        if (Validator.isNull(bpu)) {
            LOGGER.warn("Le paramÃ¨tre bpu ("+bpu+") est obligatoire pour le tÃ©lÃ©chargement de l'Attestation Scolaire !");
            return null;
        }
        // This lookup sits outside the try, so any exception it raises reaches the caller
        // unwrapped.
        String numeroAdherent  = interialePortalUtil.getNumeroAdherent(bpu);
        try {
            // codeAttestation is not checked here and goes to the web service as given.
            Optional<Attestation> attestationOpt = attestationScolaireWebService
                    .getAttestationScolaire(codeAttestation, numeroAdherent);
            if (attestationOpt.isPresent()) {
                return attestationOpt.get();
            } else {
                LOGGER.warn("Aucune attestation scolaire trouvÃ© pour numAdherent=" + numeroAdherent);
                // Returns the same null as a missing bpu, so callers cannot tell the two cases
                // apart.
                return null;
            }
        } catch (AttestationScolaireServiceException e) {
            LOGGER.error( "Une erreur est survenue lors l'appel au web service pour rÃ©cupÃ©rer l'attestation scolaire [numeroAdherent : "
                    + numeroAdherent + " : " + e.getMessage());
            // The stack trace is logged only at debug level, so the error log keeps a single
            // summary line.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(e.getMessage(), e);
            }
            // The original exception is kept as the cause.
            throw new MonAttestationScolaireException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.orange.oab.interiale.monattestationscolaire.business.service.MonAttestationScolaireBusinessService#genererNomDocument(com.orange.oab.interiale.ws.attestationscolaire.model.Attestation)
     */
    @Override
    public String genererNomDocument(Attestation attestation)
            throws MonAttestationScolaireException {
        // For member number 12345 this gives attestation_scolaire_12345.pdf; a null member number
        // is formatted as the text null.
        return attestation != null ? String.format("attestation_scolaire_%s.pdf", attestation.getNumAdherent()) : null;
    }

    /* (non-Javadoc)
     * @see com.orange.oab.interiale.monattestationscolaire.business.service.MonAttestationScolaireBusinessService#genererNomAttestationLabelisation(com.orange.oab.interiale.ws.attestationscolaire.model.Attestation)
     */
    @Override
    public String genererNomAttestationLabelisation(Attestation attestation)
            throws MonAttestationScolaireException {
        // Same rule as genererNomDocument with a different prefix, e.g.
        // attestation_labelisation_12345.pdf.
        return attestation != null ? String.format("attestation_labelisation_%s.pdf", attestation.getNumAdherent()) : null;
    }

}
