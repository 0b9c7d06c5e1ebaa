/*
 * Builds a member's identity (BPU, civility, names, personal email and phone) from the person and
 * contact web services, and sends a legal-question form as two templated emails. getIdentite calls
 * getPersonneFromBPU, then getCoordonnee up to three times, each time for one contact type.
 * sendMailJuridic first runs the validator. It then fills one placeholder map, which includes the
 * contract id found by getIdContrat. It mails the configured recipients, then sends an
 * acknowledgement to the member. Validation and mail failures both go into the request's
 * SessionErrors, and the boolean result is read back from there.
 */
package com.orange.oab.interiale.messervices.juridiques.business.impl;

import static com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiqueConstant.DATE_FORMAT;
import static com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiqueConstant.EMAIL_SENDER;
import static com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiqueConstant.EMAIL_SUBJECT;
import static com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiqueConstant.MES_SERVICES_JURIDIQUES_JURIDICA_EMAIL_KEY;
import static com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiqueConstant.TEMPLATE_JURIDIQUE_AR_NAME;
import static com.orange.oab.interiale.messervices.juridiques.constants.MesServicesJuridiqueConstant.TEMPLATE_JURIDIQUE_NAME;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.DateUtil;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.HtmlUtil;
import com.liferay.portal.kernel.util.PropsUtil;
import com.orange.oab.interiale.mail.sender.exception.MailException;
import com.orange.oab.interiale.mail.sender.service.MailSenderService;
import com.orange.oab.interiale.messervices.juridiques.business.MesServicesJuridiquesBusiness;
import com.orange.oab.interiale.messervices.juridiques.exception.MonCompteException;
import com.orange.oab.interiale.messervices.juridiques.model.ServiceJuridiqueFO;
import com.orange.oab.interiale.messervices.juridiques.validator.MesServicesJuridiquesValidator;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.input.ReadContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;
import com.orange.oab.interiale.ws.coordonnee.exception.CoordonneeServiceException;
import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.RefCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.input.ReadCoordonneeByWebServiceInput;
import com.orange.oab.interiale.ws.coordonnee.service.CoordonneeWebService;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.Personne;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = {}, service = MesServicesJuridiquesBusiness.class)
public class MesServicesJuridiquesBusinessImpl implements MesServicesJuridiquesBusiness {

    @Reference
    private ContratWebService contratWebService;

    @Reference
    private InterialePortalUtil interialePortalUtil;

    @Reference
    private PersonneWebService personneWebService;

    @Reference
    private CoordonneeWebService coordonneeWebService;

    @Reference
    private MailSenderService mailSenderService;

    @Reference
    private MesServicesJuridiquesValidator juridiquesValidator;

    // Message prefix for the MonCompteException thrown when the person service fails; the BPU is
    // appended after it.
    private static final String ERROR_PERSONNE_LOG = "Une erreur est survenue durant la rÃ©cupÃ©ration de la personne ";
    private static final Log LOGGER = LogFactoryUtil.getLog(MesServicesJuridiquesBusinessImpl.class);

    // A MonCompteException from the person lookup, either for no person found or for a service
    // failure, is logged here and becomes a null result, so callers get null instead of an
    // exception.
    @Override
    public ServiceJuridiqueFO getIdentite(final String bpu) throws MonCompteException {


        try {
            ServiceJuridiqueFO serviceJuridiqueFO = new ServiceJuridiqueFO();
            final Personne personne = getPersonneFromBPU(bpu);
            serviceJuridiqueFO.setBpu(personne.getBpu());
            serviceJuridiqueFO.setCivilite(personne.getCivilite().toString());
            serviceJuridiqueFO.setNom(personne.getNom());
            serviceJuridiqueFO.setPrenom(personne.getPrenom());


            // getCoordonnee returns null when the contact service fails, so a failed lookup leaves
            // the email unset instead of aborting the identity.
            final Coordonnee emailCoordonnee = getCoordonnee(personne.getBpu(), TypeCoordonnee.EMAIL_PERSONNEL);
            if (emailCoordonnee != null && emailCoordonnee.getEmail() != null) {
                serviceJuridiqueFO.setEmail(emailCoordonnee.getEmail().getValeur());
            }

            // The mobile number wins; the fixed line is only queried when no mobile telephone is
            // found. For example, if the mobile lookup fails and returns null, the FIXE_PERSONNEL
            // number is used if it exists.
            final Coordonnee telPortableCoordonnee = getCoordonnee(personne.getBpu(), TypeCoordonnee.PORTABLE_PERSONNEL);
            if (telPortableCoordonnee != null && telPortableCoordonnee.getTelephone() != null) {
                serviceJuridiqueFO.setTelephone(telPortableCoordonnee.getTelephone().getNumero());
            } else {
                final Coordonnee telFixeCoordonnee = getCoordonnee(personne.getBpu(), TypeCoordonnee.FIXE_PERSONNEL);
                if (telFixeCoordonnee != null && telFixeCoordonnee.getTelephone() != null) {
                    serviceJuridiqueFO.setTelephone(telFixeCoordonnee.getTelephone().getNumero());
                }
            }

            return serviceJuridiqueFO;
        } catch (final MonCompteException e) {
            LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration de l'adhÃ©rent [BPU : " + bpu + " ] : " + e.getMessage());
            // The full stack trace is logged only at debug level; the error line carries just the
            // message.
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug(e.getMessage(), e);
            }
            return null;
        }

    }

    @Override
    public boolean sendMailJuridic(final ServiceJuridiqueFO serviceJuridiqueFO, final PortletRequest portletRequest) {
        try {
            // validate records error keys in the request's SessionErrors and returns false if any
            // exist; in that case no mail is sent and the final return value is false.
            if (juridiquesValidator.validate(portletRequest, serviceJuridiqueFO)) {
                // The keys are placeholder tokens in both templates. Values from the form are
                // HTML-escaped before substitution, and one map serves both emails.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("[$CIVILITE$]", HtmlUtil.escape(serviceJuridiqueFO.getCivilite()));
                parameters.put("[$FIRSTNAME$]", HtmlUtil.escape(serviceJuridiqueFO.getPrenom()));
                parameters.put("[$LASTNAME$]", HtmlUtil.escape(serviceJuridiqueFO.getNom()));
                parameters.put("[$PHONE$]", HtmlUtil.escape(serviceJuridiqueFO.getTelephone()));
                parameters.put("[$EMAIL$]", HtmlUtil.escape(serviceJuridiqueFO.getEmail()));
                // The date of sending, with a two-digit day, a two-digit month and a four-digit
                // year joined by hyphens, in the French locale.
                parameters.put("[$DATE$]", DateUtil.getDate(new Date(), DATE_FORMAT, Locale.FRANCE));
                parameters.put("[$SUBJECT$]", HtmlUtil.escape(serviceJuridiqueFO.getSujet()));
                parameters.put("[$QUESTION$]", HtmlUtil.escape(serviceJuridiqueFO.getQuestion()));
                parameters.put("[$DISPO$]", HtmlUtil.escape(serviceJuridiqueFO.getDispo()));
                parameters.put("[$PRECISION$]", HtmlUtil.escape(serviceJuridiqueFO.getPrecision()));
				// The contract id comes from the session's connected user, not from the form, and
				// is an empty string when the contract service fails.
				parameters.put("[$IDCONTRAT$]", HtmlUtil.escape(getIdContrat(portletRequest)));
                List<String> recipients = new ArrayList<>();
                // The portal property holds comma-separated recipients; GetterUtil.getString turns
                // a missing property into an empty string. split does not trim, so "x, y" yields
                // "x" and " y".
                final String recipientsAsString = GetterUtil.getString(PropsUtil.get(MES_SERVICES_JURIDIQUES_JURIDICA_EMAIL_KEY));
                String[] recipientsAsArray = recipientsAsString.split(",");
                if (recipientsAsArray != null && recipientsAsArray.length > 0) {
                    for (String r : recipientsAsArray) {
                        recipients.add(r);
                    }
                }
                // Main mail to the configured recipients. A MailException here skips the
                // acknowledgement below.
                mailSenderService.sendEmail(EMAIL_SENDER, recipients, EMAIL_SUBJECT, TEMPLATE_JURIDIQUE_NAME, parameters, true);

                // The acknowledgement goes only to the email typed in the form, with the same
                // subject and parameters but the acknowledgement template.
                List<String> recipientsAR = new ArrayList<>();
                recipientsAR.add(serviceJuridiqueFO.getEmail());
                mailSenderService.sendEmail(EMAIL_SENDER, recipientsAR, EMAIL_SUBJECT, TEMPLATE_JURIDIQUE_AR_NAME, parameters, true);
            }
        } catch (final MailException e) {
            LOGGER.error("Une erreur est survenue durant l'envoi d'email [email : " + serviceJuridiqueFO.getEmail() + " ] : " + e.getMessage());
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug(e.getMessage(), e);
            }
            SessionErrors.add(portletRequest, "service-juridique-error-mail");
        }
        // Success is derived from SessionErrors, so it reflects validation errors, mail errors and
        // any error added earlier in the same request.
        return SessionErrors.isEmpty(portletRequest);
    }

    // Queries the person service with the BPU as the second input argument and the "identifiants"
    // group. A null output or a null person throws MonCompteException. A PersonneServiceException
    // is logged and wrapped, keeping the cause.
    private Personne getPersonneFromBPU(final String bpu) throws MonCompteException {
        try {
            ReadPersonneByWebServiceInput input = new ReadPersonneByWebServiceInput(null, bpu, null, "identifiants");
            ReadPersonneByWebServiceOutput result = personneWebService.consulterPersonne(input);
            if (result == null || result.getPersonne() == null) {
                throw new MonCompteException("Aucune personne n'a Ã©tÃ© trouvÃ©e pour la bpu " + bpu);
            }
            return result.getPersonne();

        } catch (final PersonneServiceException e) {
            LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration de la personne " + bpu + " : "
                    + e.getMessage());
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug(e.getMessage(), e);
            }
            throw new MonCompteException(ERROR_PERSONNE_LOG + bpu, e);
        }
    }

    // Builds a reference from the BPU and contact type, asks for the "coordonneeMediatique" group,
    // and returns the service result as is. A service error is logged and becomes null, so callers
    // treat a failure the same as an absent contact.
    private Coordonnee getCoordonnee(final String bpu, final TypeCoordonnee typeCoordonnee) {
        try {
            final ReadCoordonneeByWebServiceInput input = new ReadCoordonneeByWebServiceInput();
            final RefCoordonnee refCoordonnee = new RefCoordonnee();
            refCoordonnee.setBpu(bpu);
            refCoordonnee.setType(typeCoordonnee);
            input.setRefCoordonnee(refCoordonnee);
            input.setGroupes("coordonneeMediatique");
            return coordonneeWebService.consulterCoordonnee(input);
        } catch (final CoordonneeServiceException e) {
            LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration des coordonnÃ©es de l'adhÃ©rent [BPU : " + bpu + " | typeCoordonnee : " + typeCoordonnee + "] : " + e.getMessage());
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug(e.getMessage(), e);
            }
            return null;
        }
    }

    /**
	 * Method to get identifier of the connected member's contract
	 * @param portletRequest
	 * @return the contract identifier, or an empty string if it could not be read
     */
	private String getIdContrat(final PortletRequest portletRequest) {
		// Starts empty so that a contract service failure returns an empty string rather than
		// null.
		String contratId = "";

		PortletSession portletSession = portletRequest.getPortletSession();
		// The BPU is read from an application-scoped session attribute shared across portlets, not
		// from the submitted form.
		String bpu = (String) portletSession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		String numAdherent = interialePortalUtil.getNumeroAdherent(bpu);

		ReadContratByWebServiceInput input = ReadContratByWebServiceInput.builder().numAdherent(numAdherent).build();

		try {
			// Only ContratServiceException is caught and logged; contratId then stays empty.
			contratId = contratWebService.consulterContrat(input).getId();
		} catch (ContratServiceException e) {
			LOGGER.error("Une erreur est survenue durant la rÃ©cupÃ©ration du contrat de l'adhÃ©rent [BPU : " + bpu + " | numAdherent : " + numAdherent + "] : " + e.getMessage());
			if(LOGGER.isDebugEnabled()) {
				LOGGER.debug(e.getMessage(), e);
			}
		}

		return contratId;
	}

}
