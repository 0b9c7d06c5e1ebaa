/*
 * Tests the mail sender against a dynamic proxy of MailService that records each message instead
 * of sending it. The tests check literal parameter substitution, the sender and recipient
 * addresses, the HTML flag, and that failures record nothing. The proxy is installed into the
 * private mailService field before each test, so each test starts with an empty record.
 */
package com.orange.oab.interiale.mail.sender.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.liferay.mail.kernel.model.MailMessage;
import com.liferay.mail.kernel.service.MailService;
import com.orange.oab.interiale.mail.sender.exception.MailException;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class MailSenderServiceImplTest {

	private final MailSenderServiceImpl mailSenderService = new MailSenderServiceImpl();

	private final List<MailMessage> envoyes = new ArrayList<>();

	@Before
	public void joindre() throws Exception {
		Field field = MailSenderServiceImpl.class.getDeclaredField("mailService");
		field.setAccessible(true);
		// The handler treats every call as sendEmail with the message as its first argument. A
		// call to any other MailService method would fail the cast or record the wrong object.
		field.set(mailSenderService, Proxy.newProxyInstance(MailService.class.getClassLoader(), new Class<?>[] { MailService.class }, (proxy, method, args) -> {
			envoyes.add((MailMessage) args[0]);
			return null;
		}));
	}

	@Test
	public void eachKeyOfTheTemplateIsReplacedAsPlainText() throws Exception {
		Map<String, String> parameters = new HashMap<>();
		parameters.put("[$NOM$]", "DUPONT");
		// A replacement value holding regex group references is kept as written.
		parameters.put("[$MESSAGE$]", "Remboursement de 20$1 \\ 2");
		mailSenderService.sendEmail("noreply@mutuelle.example", Arrays.asList("jean.dupont@example.org"), "Votre demande",
				"nous-ecrire-confirmation.tmpl", parameters, true);

		MailMessage mail = envoyes.get(0);
		assertEquals("jean.dupont@example.org", mail.getTo()[0].getAddress());
		assertEquals("noreply@mutuelle.example", mail.getFrom().getAddress());
		assertTrue(mail.isHTMLFormat());
		// The template resource must contain the [$NOM$] key for these assertions to hold.
		assertTrue(mail.getBody().contains("Bonjour DUPONT,"));
		// With String.replaceAll, $1 would be read as a group reference and the backslash as an
		// escape. The plain replace keeps both as written.
		assertTrue(mail.getBody().contains("Remboursement de 20$1 \\ 2"));
		assertFalse(mail.getBody().contains("[$NOM$]"));
	}

	@Test
	public void unknownTemplateOrMissingAddressSendsNothing() {
		try {
			mailSenderService.sendEmail("noreply@mutuelle.example", Arrays.asList("jean.dupont@example.org"), "Sujet", "inconnu.tmpl", new HashMap<>(), true);
			fail("template inconnu");
		} catch (MailException e) {
			assertTrue(envoyes.isEmpty());
		}
		try {
			// The template exists, so the failure comes from the null recipient, which is caught
			// before mailService is reached and leaves the record empty.
			mailSenderService.sendEmail("noreply@mutuelle.example", Collections.singletonList(null), "Sujet", "support-technique-to-support-GS.tmpl", new HashMap<>(), true);
			fail("destinataire sans adresse");
		} catch (MailException e) {
			assertTrue(envoyes.isEmpty());
		}
	}
}
