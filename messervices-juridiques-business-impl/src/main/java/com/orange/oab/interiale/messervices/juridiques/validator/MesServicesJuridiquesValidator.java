/*
 * Checks a submitted legal-question form. Each blank required field adds its own error key to the
 * request's SessionErrors, and the email and its confirmation must both match a pattern and be
 * equal. validate returns true only when SessionErrors for the request is empty, so errors
 * recorded earlier in the same request also make it fail. The business class calls it before
 * building any mail and reads the same SessionErrors afterwards.
 */
package com.orange.oab.interiale.messervices.juridiques.validator;

import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.Validator;
import com.orange.oab.interiale.messervices.juridiques.model.ServiceJuridiqueFO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.portlet.PortletRequest;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, property = {}, service = MesServicesJuridiquesValidator.class)
public class MesServicesJuridiquesValidator {

    // The local part allows letters, digits and the listed special characters. The domain is one
    // or more labels of letters, digits or hyphens separated by dots, with no final suffix
    // required, so "a@b" matches.
    static final String MAIL_PATTERN = "^[a-zA-Z0-9.!#$%&â€™*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$";

    // The checks do not stop at the first failure, so every missing field is reported in one pass.
    public boolean validate(final PortletRequest portletRequest, final ServiceJuridiqueFO serviceJuridiqueFO) {
        if(Validator.isBlank(serviceJuridiqueFO.getCivilite())) {
            SessionErrors.add(portletRequest, "service-juridique-error-civilite-obligatoire");
        }
        if(Validator.isBlank(serviceJuridiqueFO.getNom())) {
            SessionErrors.add(portletRequest, "service-juridique-error-nom-obligatoire");
        }
        if(Validator.isBlank(serviceJuridiqueFO.getPrenom())) {
            SessionErrors.add(portletRequest, "service-juridique-error-prenom-obligatoire");
        }
        if(Validator.isBlank(serviceJuridiqueFO.getTelephone())) {
            SessionErrors.add(portletRequest, "service-juridique-error-telephone-obligatoire");
        }

        validateEmail(portletRequest, serviceJuridiqueFO.getEmail(), serviceJuridiqueFO.getConfirmEmail());

        if(Validator.isBlank(serviceJuridiqueFO.getTelephone())) {
            SessionErrors.add(portletRequest, "service-juridique-error-telephone-obligatoire");
        }        
       
        if(Validator.isBlank(serviceJuridiqueFO.getQuestion())) {
            SessionErrors.add(portletRequest, "service-juridique-error-question-obligatoire");
        }
        if(Validator.isBlank(serviceJuridiqueFO.getSujet())) {
            SessionErrors.add(portletRequest, "service-juridique-error-sujet-obligatoire");
        }       
        if(Validator.isBlank(serviceJuridiqueFO.getDispo())) {
            SessionErrors.add(portletRequest, "service-juridique-error-dispo-obligatoire");
        }
        return SessionErrors.isEmpty(portletRequest);
    }
    

    // Compiled case-insensitively for the format check. Equality uses equals, which is
    // case-sensitive, so "A@b" with "a@b" passes the pattern but still adds INVALID_MAIL.
    private void validateEmail(final PortletRequest portletRequest, final String mail, final String confirmationMail) {
    	
        Pattern pattern = Pattern.compile(MAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher1 = pattern.matcher(mail);
        Matcher matcher2 = pattern.matcher(confirmationMail);

        // A single INVALID_MAIL key covers a bad format in either field and a mismatch between
        // them.
        if(!matcher1.matches()  || !matcher2.matches() ||  !mail.equals(confirmationMail)) {
            SessionErrors.add(portletRequest, "INVALID_MAIL");
        }
    }
}
