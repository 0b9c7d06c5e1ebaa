package com.orange.oab.interiale.mail.sender.service;

import com.orange.oab.interiale.mail.sender.exception.MailException;

import java.util.List;
import java.util.Map;

public interface MailSenderService {

	/**
	 * Sends one mail built from the named template, each key of parameters (such as [$NOM$]) being
	 * replaced in it by its value.
	 */
	void sendEmail(String sender, List<String> recipients, String subject, String templateName,
			Map<String, String> parameters, boolean html) throws MailException;

}
