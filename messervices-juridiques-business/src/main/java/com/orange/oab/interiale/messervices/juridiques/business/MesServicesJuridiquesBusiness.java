/*
 * Contract for loading a ServiceJuridiqueFO by bpu, which may throw MonCompteException, and for
 * mailing one during a portlet request.
 */
package com.orange.oab.interiale.messervices.juridiques.business;

import com.orange.oab.interiale.messervices.juridiques.exception.MonCompteException;
import com.orange.oab.interiale.messervices.juridiques.model.ServiceJuridiqueFO;

import javax.portlet.PortletRequest;

public interface MesServicesJuridiquesBusiness {

	ServiceJuridiqueFO getIdentite(String bpu) throws MonCompteException;
	/**
	 * Reports failure through the boolean result rather than a checked exception.
	 */
	boolean sendMailJuridic(ServiceJuridiqueFO mesServicesJuridiques, PortletRequest request);

}
