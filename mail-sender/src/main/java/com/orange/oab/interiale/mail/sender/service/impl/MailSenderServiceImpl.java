/*
 * Reads a UTF-8 template from the module's classpath and substitutes each parameter key literally.
 * It then builds a MailMessage with the sender and recipient addresses and passes it to the
 * injected portal MailService. Every failure before the final send becomes MailException, so
 * nothing is handed to the mail service when the template or an address is bad.
 */
package com.orange.oab.interiale.mail.sender.service.impl;

import com.liferay.mail.kernel.model.MailMessage;
import com.liferay.mail.kernel.service.MailService;
import com.orange.oab.interiale.mail.sender.exception.MailException;
import com.orange.oab.interiale.mail.sender.service.MailSenderService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.io.IOUtils;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Builds the mail from a template of this module's resources and hands it to the portal's mail
 * service.
 */
@Component(immediate = true, service = MailSenderService.class)
public class MailSenderServiceImpl implements MailSenderService {

	@Reference
	private MailService mailService;

	// The keys hold regex characters ([$NOM$]), so they are replaced as plain text. A missing
	// template, a missing or malformed address becomes MailException.
	@Override
	public void sendEmail(String sender, List<String> recipients, String subject, String templateName,
			Map<String, String> parameters, boolean html) throws MailException {
		String body;
		// The try-with-resources block closes the stream. getResourceAsStream returns null rather
		// than throwing for an unknown name, hence the explicit check.
		try (InputStream template = MailSenderServiceImpl.class.getClassLoader().getResourceAsStream(templateName)) {
			if (template == null) {
				throw new MailException("Template introuvable : " + templateName);
			}
			body = IOUtils.toString(template, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new MailException("Lecture du template impossible : " + templateName, e);
		}
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			// A null value is replaced by an empty string, so a key mapped to null simply
			// disappears from the body. Keys are applied in the map's iteration order.
			body = body.replace(parameter.getKey(), parameter.getValue() != null ? parameter.getValue() : "");
		}
		try {
			MailMessage mailMessage = new MailMessage(new InternetAddress(sender), subject, body, html);
			InternetAddress[] to = new InternetAddress[recipients.size()];
			for (int i = 0; i < to.length; i++) {
				// A null entry is rejected before the recipients are set, so no partial recipient
				// list reaches the mail service.
				if (recipients.get(i) == null) {
					throw new MailException("Destinataire sans adresse email");
				}
				to[i] = new InternetAddress(recipients.get(i));
			}
			mailMessage.setTo(to);
			// Reached only after the sender and every recipient address have parsed.
			mailService.sendEmail(mailMessage);
		} catch (AddressException e) {
			throw new MailException("Adresse email invalide : " + e.getMessage(), e);
		}
	}
}
