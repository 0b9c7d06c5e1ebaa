/*
 * Handles the /effectuer-demande resource request of the NousEcrire portlet. It reads the member's
 * BPU and affinity group code from the shared portlet session, then branches on the demande
 * parameter. A RESILIATION request becomes either a composed HTML message saved through
 * EffectuerDemandeService when isGrasSavoye holds, or a DemandeResiliation sent to
 * ResiliationWebService. Any other non-empty type saves the posted message, then mails a
 * confirmation, plus a copy to a configured support address when isGrasSavoye holds. A failed save
 * or web-service call sets HTTP status 500, while mail failures are only logged.
 */
package com.orange.oab.interiale.nousecrire.command.action;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.module.configuration.ConfigurationException;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.HtmlUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Validator;
import com.orange.oab.interiale.mail.sender.exception.MailException;
import com.orange.oab.interiale.mail.sender.service.MailSenderService;
import com.orange.oab.interiale.moncompte.business.exception.MonCompteException;
import com.orange.oab.interiale.moncompte.business.model.IdentiteFormFO;
import com.orange.oab.interiale.moncompte.business.service.MonCompteBusinessService;
import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.EchangeInput;
import com.orange.oab.interiale.nousecrire.business.model.MessageInput;
import com.orange.oab.interiale.nousecrire.business.service.EffectuerDemandeService;
import com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration;
import com.orange.oab.interiale.ws.resiliation.exception.ResiliationServiceException;
import com.orange.oab.interiale.ws.resiliation.model.DemandeResiliation;
import com.orange.oab.interiale.ws.resiliation.service.ResiliationWebService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Registration as an MVC resource command routes the portlet's resource URLs with command name
 * /effectuer-demande to this class.
 */
@Component(immediate = true, property = { "javax.portlet.name=NousEcrire",
	"mvc.command.name=/effectuer-demande" }, service = MVCResourceCommand.class)
public class EffectuerDemandeActionCommand extends BaseMVCResourceCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(EffectuerDemandeActionCommand.class);
	// The pattern has no time zone, so stored timestamps read as server local time with
	// milliseconds. SimpleDateFormat is not thread-safe, so each request thread has its own.
	private static final ThreadLocal<DateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"));

	// Stores an EchangeInput in the member's history; both the RESILIATION path with isGrasSavoye
	// and the generic message path use it.
	@Reference
	private EffectuerDemandeService service;

	// Supplies the member's identity (name, first name, member number, email) to both mail
	// builders.
	@Reference
	private MonCompteBusinessService monCompteBusinessService;

	// Receives resiliation requests only when isGrasSavoye is false.
	@Reference
	private ResiliationWebService resiliationWebService;

	@Reference
	private MailSenderService mailSenderService;

	private volatile NousEcrirePortletConfiguration configuration;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse)
			throws Exception {

		// Nothing is ever put into this object, so every outcome, success or 500, writes {} as the
		// body and the client must rely on the status code.
		JSONObject json = JSONFactoryUtil.createJSONObject();

		PortletSession psession = resourceRequest.getPortletSession();
		// Read from application scope, where other portlets of the session share it; the value is
		// used as found, with no null check.
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);

		// A missing parameter yields an empty string, so without demande the method skips all work
		// and just writes {}.
		String type = GetterUtil.getString(ParamUtil.getString(resourceRequest, "demande"));

		if (!type.isEmpty()) {

			/*
			 * GRAS SAVOYE
			 */
			String codeAffinitaire = (String) psession
					.getAttribute("LIFERAY_SHARED_GROUPE_AFFINITAIRE_CONNECTED_USER", PortletSession.APPLICATION_SCOPE);

			boolean isGrasSavoye = false;
			// Validator.isBlank also covers null, so a session without a group code gives false;
			// only exact, case-sensitive matches of the two codes set the flag.
			if (!Validator.isBlank(codeAffinitaire) && ("GRAS_SAVOYE_MB".equals(codeAffinitaire) || "GRAS_SAVOYE_HMB".equals(codeAffinitaire))) {
				isGrasSavoye = true;
			}
			// end GRAS SAVOYE //

			if ("RESILIATION".equals(type)) {

				// The two branches below use these raw values differently: the isGrasSavoye branch
				// only writes them into text, the other parses the date and passes reason and risk
				// on.
				String requiredDate = GetterUtil
						.getString(ParamUtil.getString(resourceRequest, "resiliationdate"));
				String reason = GetterUtil.getString(ParamUtil.getString(resourceRequest, "motifresiliaton"));
				String risk = GetterUtil.getString(ParamUtil.getString(resourceRequest, "prevorsante"));

				// GRAS SAVOYE
				if (isGrasSavoye) {
					StringBuilder message = new StringBuilder();
					// Any risk other than PREV or SANTE, including an empty one, is read as a
					// request to end all guarantees.
					if (risk.equals("PREV")) {
						message.append("Vous souhaitez résilier votre contrat Prévoyance.  <br/>");
					} else if (risk.equals("SANTE")) {
						message.append("Vous souhaitez résilier votre contrat Santé.  <br/>");
					} else {
						message.append("Vous souhaitez résilier l’intégralité de vos garanties.  <br/>");
					}
					// The date is inserted as typed, HTML-escaped, and never parsed, unlike the other branch.
					message.append("Date de résiliation souhaitée : ").append(HtmlUtil.escape(requiredDate)).append(".  <br/>");
					// Unknown or empty reason codes fall to the default, so the message always
					// ends with a reason sentence.
					switch (reason) {
						case "RIA":
							message.append("Motif de résiliation : résiliation Infra-annuelle.  <br/>");
							break;
						case "CHATEL":
							message.append("Motif de résiliation : résiliation Loi Châtel.  <br/>");
							break;
						case "OBLIGATOIRE":
							message.append("Motif de résiliation : mutuelle obligatoire.  <br/>");
							break;
						case "ETRANGER":
							message.append("Motif de résiliation : départ à l'étranger.  <br/>");
							break;
						case "CSS":
							message.append("Motif de résiliation : droit à la CSS.  <br/>");
							break;
						default:
							message.append("Pas de motif de résiliation.  <br/>");
					}


					// The stored type is the constant RIA_GS whatever was posted, so the history
					// entry is tagged with it rather than with RESILIATION.
					String objet = GetterUtil.getString(ParamUtil.getString(resourceRequest, "objet"));
					String typeResil = "RIA_GS";
					// dateCreation and dateEchange come from two separate Calendar.getInstance
					// calls, so they can differ by the time elapsed between them.
					MessageInput messageInput = MessageInput.builder().lu("false").texte(message.toString())
							.dateCreation(DATE_FORMAT.get().format(Calendar.getInstance().getTime())).build();

					EchangeInput input = EchangeInput.builder().bpu(bpu).message(messageInput).objet(objet).type(typeResil)
							.dateEchange(DATE_FORMAT.get().format(Calendar.getInstance().getTime())).build();

					try {
						// Unlike the generic path, no mail follows this save.
						service.enregistrerDemande(input, isGrasSavoye);
					} catch (NousEcrireHistoriqueException e) {
						LOGGER.error("Une erreur est survenus lors de l'enregistrement de la demande [BPU : " + bpu
								+ " | input : " + input + "] : " + e.getMessage());
						if (LOGGER.isDebugEnabled()) {
							LOGGER.debug(e.getMessage(), e);
						}
						// The status is set through the portlet property; the final write still
						// runs and sends {}.
						resourceResponse.setProperty("portlet.http-status-code", String.valueOf(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
					}

				// CLASSIC RESILIATION
				} else {
					try {
						// requiredDate is expected as dd/MM/yyyy. Only ResiliationServiceException
						// is caught here, so a ParseException from an unreadable date leaves
						// doServeResource.
						DemandeResiliation resiliation = new DemandeResiliation(
								new SimpleDateFormat("dd/MM/yyyy").parse(requiredDate), reason, risk, bpu);

						resiliationWebService.createResiliation(resiliation);
					} catch (ResiliationServiceException e) {
						LOGGER.error("Une erreur est survenus lors de la demande de resiliation [BPU : " + bpu + " ] : " + e.getMessage());
						if (LOGGER.isDebugEnabled()) {
							LOGGER.debug(e.getMessage(), e);
						}
						resourceResponse.setProperty("portlet.http-status-code", String.valueOf(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
					}
				}

			} else {

				// Here the posted demande value itself becomes the exchange type, and the message
				// is stored raw; HTML escaping happens only when building the mails.
				String objet = GetterUtil.getString(ParamUtil.getString(resourceRequest, "objet"));
				String message = GetterUtil.getString(ParamUtil.getString(resourceRequest, "message"));

				MessageInput messageInput = MessageInput.builder().lu("false").texte(message)
						.dateCreation(DATE_FORMAT.get().format(Calendar.getInstance().getTime())).build();
				EchangeInput input = EchangeInput.builder().bpu(bpu).message(messageInput).objet(objet).type(type)
						.dateEchange(DATE_FORMAT.get().format(Calendar.getInstance().getTime())).build();

				// isLamie only chooses the confirmation sender address; saving ignores it.
				boolean isLamie = false;
				if (!Validator.isBlank(codeAffinitaire) && ("LAMIE_INDIVIDUEL".equals(codeAffinitaire) || "LAMIE".equals(codeAffinitaire))) {
					isLamie = true;
				}
				try {
					// If this save throws, both mails are skipped and the status becomes 500.
					service.enregistrerDemande(input, isGrasSavoye);
					// Once saved, a Gras Savoye member's message also goes to the GS support and
					// the member gets the confirmation. A mail failure is only logged.
					try {
						if (isGrasSavoye) {
							sendEmailToGSSupport(resourceRequest, message, type);
						}
						sendEmailConfirmation(resourceRequest, message, isLamie);
					} catch (MonCompteException | MailException e) {
						LOGGER.error("Une erreur est survenus lors de l'envoi des emails de la demande [BPU : " + bpu + "] : " + e.getMessage());
						if (LOGGER.isDebugEnabled()) {
							LOGGER.debug(e.getMessage(), e);
						}
					}
				} catch (NousEcrireHistoriqueException e) {
					LOGGER.error("Une erreur est survenus lors de l'enregistrement de la demande [BPU : " + bpu
							+ " | input : " + input + "] : " + e.getMessage());
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug(e.getMessage(), e);
					}
					resourceResponse.setProperty("portlet.http-status-code", String.valueOf(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
				}
			}
		}

		resourceResponse.getWriter().write(json.toString());
	}

	// Sends the confirmation template to the member's own email address. The message is
	// HTML-escaped and its line breaks become <br/> for the HTML template. The sender address
	// depends on isLamie.
	private void sendEmailConfirmation(ResourceRequest resourceRequest, String message, boolean isLamie)
			throws MonCompteException, MailException {

		PortletSession psession = resourceRequest.getPortletSession();
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// MonCompteException from this lookup propagates to the caller, which logs it with the
		// mail errors.
		IdentiteFormFO identite = monCompteBusinessService.getIdentite(bpu);

		// The theme display supplies the theme image path used to build the logo URL.
		ThemeDisplay themeDisplay = (ThemeDisplay) resourceRequest.getAttribute("LIFERAY_SHARED_THEME_DISPLAY");

		Map<String, String> parameters = new HashMap<>();
		parameters.put("[$URL_LOGO$]", themeDisplay.getPathThemeImages() + "/logo_top.png");
		parameters.put("[$NOM$]", identite.getNom());
		parameters.put("[$EMAIL$]", "conseiller@mutuelle.example");
		parameters.put("[$NUMERO_ADHERENT$]", identite.getNumeroAdherent());
		// Escaping runs before the replace so the inserted tags survive: a message a<b, newline, c
		// becomes a&lt;b<br/>c.
		parameters.put("[$MESSAGE$]", HtmlUtil.escape(message).replace("\n", "<br/>"));

		String sender = "noreply@mutuelle.example";
		if(isLamie) {
			sender = "ne-pas-repondre@partenaire.example";
		}

		// The only recipient is the email address from the member's identity record, and
		// nous-ecrire-confirmation.tmpl receives the five placeholders above.
		mailSenderService.sendEmail(sender, Arrays.asList(identite.getEmail()), "Votre demande a été prise en compte",
				"nous-ecrire-confirmation.tmpl", parameters, true);
	}

	// Mails the member's message to a support address read from this portlet instance's
	// configuration, with a subject that identifies the member and the request type.
	private void sendEmailToGSSupport(ResourceRequest resourceRequest, String message, String type)
			throws MonCompteException, MailException {

		PortletSession psession = resourceRequest.getPortletSession();
		String bpu = (String) psession.getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);

		IdentiteFormFO identite = monCompteBusinessService.getIdentite(bpu);
		String subject = "";

		ThemeDisplay themeDisplay = (ThemeDisplay) resourceRequest.getAttribute("LIFERAY_SHARED_THEME_DISPLAY");
		NousEcrirePortletConfiguration configuration;
		try {
			configuration = themeDisplay.getPortletDisplay()
					.getPortletInstanceConfiguration(NousEcrirePortletConfiguration.class);

		} catch (ConfigurationException e) {
			// Rewrapping the configuration error as MonCompteException lets the caller's single
			// catch handle it with the mail errors.
			throw new MonCompteException(e.getMessage(), e);
		}

		String emailReviever;
		// A type containing PREVOYANCE anywhere, case-sensitive, goes to the Prévoyance address;
		// every other type goes to the Santé address.
		if (type.contains("PREVOYANCE")) {
			emailReviever = configuration.emailReceiverGSPrevoyance();
		} else {
			emailReviever = configuration.emailReceiverGSSante();
		}

		Map<String, String> parameters = new HashMap<>();
		// Only the message placeholder is filled; this template gets no logo or identity fields.
		parameters.put("[$MESSAGE$]", HtmlUtil.escape(message).replace("\n", "<br/>"));

		// For member number 123, name A, first name B and type QUESTION, the subject reads
		// 123/A/B/QUESTION.
		subject = identite.getNumeroAdherent() + "/" + identite.getNom() + "/"
				+ identite.getPrenom() + "/" + type;

		mailSenderService.sendEmail("noreply@mutuelle.example", Arrays.asList(emailReviever), subject,
				"support-technique-to-support-GS.tmpl", parameters, true);
	}
}
