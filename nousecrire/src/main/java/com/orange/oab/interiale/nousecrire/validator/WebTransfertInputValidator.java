/*
 * Checks a submitted web transfer form and records error keys on the portlet request through
 * SessionErrors instead of throwing. The caller must look at SessionErrors afterwards to know
 * whether the input passed. The same key can be added by more than one check.
 */
package com.orange.oab.interiale.nousecrire.validator;

import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.Validator;
import com.orange.oab.interiale.nousecrire.business.model.WebTransfertDocumentInput;
import com.orange.oab.interiale.nousecrire.business.model.WebTransfertInput;
import com.orange.oab.interiale.nousecrire.constants.ValidatorEnum;

import javax.portlet.PortletRequest;

import org.osgi.service.component.annotations.Component;

@Component(service = WebTransfertInputValidator.class)
public class WebTransfertInputValidator {


    public void validate(PortletRequest portletRequest, WebTransfertInput input){

        // Becomes true once any document entry carries an actual file.
        Boolean fileExist = false;

        if(Validator.isBlank(input.getDomaine())
                || Validator.isBlank(input.getNomBeneficiaire())
                || Validator.isBlank(input.getPrenomBeneficiaire())
                || Validator.isBlank(input.getRangBeneficiaire())
        )
        {
            SessionErrors.add(portletRequest, ValidatorEnum.EMPTY_OR_NULL.getValue());
        }

        // The type may be blank only for these two domain labels. For any other domain, including
        // a blank one, a blank type adds the empty-field error again.
        if( !"Assurance emprunteur".equals(input.getDomaine())
                && !"Autre domaine".equals(input.getDomaine())
                && Validator.isBlank(input.getType()))
            SessionErrors.add(portletRequest, ValidatorEnum.EMPTY_OR_NULL.getValue());

        // A null list adds the file error here. An empty list reaches the loop, leaves fileExist
        // false and adds the same error below.
        if(Validator.isNull(input.getDocuments()))
        {
            SessionErrors.add(portletRequest, ValidatorEnum.FILE_EMPTY_OR_NULL.getValue());
        }
        else
        {
            for (WebTransfertDocumentInput documentInput : input.getDocuments()) {
                // Entries with a null document or one that is not a file are ignored, and a single
                // real file is enough to pass.
                if( documentInput.getDocument() != null
                        && documentInput.getDocument().isFile()
                )
                    fileExist = true;
            }

            if(!fileExist)
            {
                SessionErrors.add(portletRequest, ValidatorEnum.FILE_EMPTY_OR_NULL.getValue());
            }
        }

    }
}
