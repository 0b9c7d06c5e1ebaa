/*
 * Checks that a person the SI returns empty and a failing SI call both reach the caller as
 * AlerteException. A lambda implements the person web service and is placed into a real
 * InterialePortalUtil, and that utility into the service. Both are set by reflection on private
 * fields, since no OSGi runtime fills the @Reference fields here.
 */
package com.orange.oab.interiale.alerte.business.service.impl;

import static org.junit.Assert.fail;

import com.orange.oab.interiale.alerte.business.exception.AlerteException;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import java.lang.reflect.Field;

import org.junit.Test;

public class AlerteBusinessServiceImplTest {

	@Test
	public void personMissingOrUnreadableBecomesAlerteException() throws Exception {
		AlerteBusinessServiceImpl service = new AlerteBusinessServiceImpl();
		// The SI answers without a person for B8 and fails for any other bpu.
		PersonneWebService personnes = input -> {
			if ("B8".equals(input.getBpu())) {
				return new ReadPersonneByWebServiceOutput(null);
			}
			throw new PersonneServiceException(CodeErreur.ERROR_504, "delai depasse", null);
		};
		InterialePortalUtil portalUtil = new InterialePortalUtil();
		// The names must match the private fields exactly, or getDeclaredField throws
		// NoSuchFieldException.
		Field field = InterialePortalUtil.class.getDeclaredField("personneWebService");
		field.setAccessible(true);
		field.set(portalUtil, personnes);
		field = AlerteBusinessServiceImpl.class.getDeclaredField("interialePortalUtil");
		field.setAccessible(true);
		field.set(service, portalUtil);
		// B8 exercises the empty answer and B9 the thrown 504 error, and both must end in
		// AlerteException.
		for (String bpu : new String[] { "B8", "B9" }) {
			try {
				service.getPersonne(bpu);
				// Reached only if getPersonne returned a person, which fails the test.
				fail("pas de personne pour " + bpu);
			} catch (AlerteException e) {
				// the portlet logs it and still renders
			}
		}
	}
}
