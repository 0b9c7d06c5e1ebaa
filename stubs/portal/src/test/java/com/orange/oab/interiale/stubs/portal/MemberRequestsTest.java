package com.orange.oab.interiale.stubs.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orange.oab.interiale.messervices.juridiques.conf.ServicesJuridiquesPortletConfiguration;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;
import com.orange.oab.interiale.nousecrire.business.model.DocumentFO;
import com.orange.oab.interiale.nousecrire.business.service.HistoriqueBusinessService;
import com.orange.oab.interiale.nousecrire.conf.NousEcrireHistoriquePortletConfiguration;
import com.orange.oab.interiale.nousecrire.conf.NousEcrirePortletConfiguration;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;
import com.orange.oab.interiale.ws.resiliation.service.ResiliationWebService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * What a member sends: the juridique forms, the Nous écrire requests, resiliations and uploads,
 * the alert choice, and what an administrator saves on the configuration screens, each read back
 * where the portal shows it. Each test uses its own member or data, so their order is free.
 */
public class MemberRequestsTest extends PortalFixture {

	private static final String JURIDIQUE = "/envoyer-mail-juridique";

	@Test
	public void juridiqueQuestionGoesToTheLawyersAndIsAcknowledged() throws Exception {
		portal.signIn("1000001");
		mails();
		PortalStandIn.Result sent = portal.serveResource("DeclarerLitigeEnLigne", JURIDIQUE, juridiqueForm(), null);
		assertEquals(200, sent.status);
		List<String> mails = mails();
		assertEquals(2, mails.size());
		assertTrue(mails.get(0), mails.get(0).contains("To: juridique@mutuelle.example, juridica@partenaire.example\n"));
		assertTrue(mails.get(0), mails.get(0).contains("<tr><td>Prénom</td><td>Jean</td></tr>\n<tr><td>Nom</td><td>DUPONT</td></tr>"));
		assertTrue(mails.get(0), mails.get(0).contains("<tr><td>Contrat</td><td>CTR-1000001-S</td></tr>"));
		assertTrue(mails.get(0), mails.get(0).contains("<td>Mon voisin &amp; moi</td>"));
		assertTrue(mails.get(1), mails.get(1).contains("To: jean.dupont@example.org\n"));
		assertTrue(mails.get(1), mails.get(1).contains("<p>M. Jean DUPONT,</p>"));
	}

	@Test
	public void juridiqueFormWithAnEmptyFieldIsRefused() throws Exception {
		portal.signIn("1000001");
		mails();
		Map<String, String> form = juridiqueForm();
		form.put("question", " ");
		assertEquals(400, portal.serveResource("PoserQuestionJuridiqueEnLigne", JURIDIQUE, form, null).status);
		assertEquals(Collections.singleton("service-juridique-error-question-obligatoire"), sessionErrors("PoserQuestionJuridiqueEnLigne"));
		assertTrue(mails().isEmpty());
	}

	@Test
	public void juridiqueEmailMustMatchItsConfirmation() throws Exception {
		portal.signIn("1000001");
		mails();
		Map<String, String> form = juridiqueForm();
		form.put("email-verif", "jean.dupond@example.org");
		assertEquals(400, portal.serveResource("DeclarerLitigeEnLigne", JURIDIQUE, form, null).status);
		assertEquals(Collections.singleton("INVALID_MAIL"), sessionErrors("DeclarerLitigeEnLigne"));
		assertTrue(mails().isEmpty());
	}

	private static Map<String, String> juridiqueForm() {
		return params("civilite", "M.", "nom", "DUPONT", "prenom", "Jean", "email", "jean.dupont@example.org", "email-verif", "jean.dupont@example.org",
				"telephone", "0612345671", "sujet", "Voisinage", "question", "Mon voisin & moi", "dispo", "Le matin", "precision", "Urgent");
	}

	@Test
	public void messageIsSavedListedAndConfirmedToTheMember() throws Exception {
		portal.signIn("1000001");
		mails();
		PortalStandIn.Result sent = portal.serveResource("NousEcrire", "/effectuer-demande",
				params("demande", "SANTE", "objet", "Carte perdue", "message", "Bonjour,\nma carte est perdue."), null);
		assertEquals(200, sent.status);
		assertEquals("{}", sent.text());

		DepotFO demande = demande("1000001", "Carte perdue");
		assertEquals(Arrays.asList("SANTE", "OPEN", "Bonjour,\nma carte est perdue."), Arrays.asList(demande.getType(), demande.getStatut(), demande.getMessage()));
		List<String> mails = mails();
		assertEquals(1, mails.size());
		assertTrue(mails.get(0), mails.get(0).startsWith("From: noreply@mutuelle.example\nTo: jean.dupont@example.org\n"));
		assertTrue(mails.get(0), mails.get(0).contains("<p>Bonjour DUPONT,</p>"));
		assertTrue(mails.get(0), mails.get(0).contains("<p>Bonjour,<br/>ma carte est perdue.</p>"));
	}

	@Test
	public void lamieMemberIsConfirmedByTheLamieSender() throws Exception {
		portal.signIn("1000003");
		mails();
		portal.serveResource("NousEcrire", "/effectuer-demande", params("demande", "SANTE", "objet", "Devis", "message", "Un devis."), null);
		List<String> mails = mails();
		assertEquals(1, mails.size());
		assertTrue(mails.get(0), mails.get(0).startsWith("From: ne-pas-repondre@partenaire.example\nTo: paul.bernard@example.org\n"));
	}

	@Test
	public void grasSavoyeMessageIsClosedAndForwardedToTheirSupport() throws Exception {
		portal.signIn("1000002");
		mails();
		portal.serveResource("NousEcrire", "/effectuer-demande", params("demande", "PREVOYANCE", "objet", "Arret", "message", "Voici mon <i>arret</i>."), null);
		assertEquals("CLOSED", demande("1000002", "Arret").getStatut());
		List<String> mails = mails();
		assertEquals(2, mails.size());
		assertTrue(mails.get(0), mails.get(0).contains("To: wt.gs.prev@assureur.example\nSubject: 1000002/MARTIN/Marie/PREVOYANCE\n"));
		assertTrue(mails.get(0), mails.get(0).contains("<p>Voici mon &lt;i&gt;arret&lt;/i&gt;.</p>"));
		assertTrue(mails.get(1), mails.get(1).startsWith("From: noreply@mutuelle.example\nTo: marie.martin@example.org\n"));
	}

	@Test
	public void grasSavoyeResiliationIsStoredAsAClosedExchange() throws Exception {
		portal.signIn("1000002");
		PortalStandIn.Result sent = portal.serveResource("NousEcrire", "/effectuer-demande", params("demande", "RESILIATION", "objet", "Demande de résiliation",
				"prevorsante", "SANTE", "motifresiliaton", "CHATEL", "resiliationdate", "<b>31/12/2025</b>"), null);
		assertEquals(200, sent.status);
		DepotFO demande = demande("1000002", "Demande de résiliation");
		assertEquals(Arrays.asList("RIA_GS", "CLOSED"), Arrays.asList(demande.getType(), demande.getStatut()));
		assertEquals("Vous souhaitez résilier votre contrat Santé.  <br/>Date de résiliation souhaitée : &lt;b&gt;31/12/2025&lt;/b&gt;.  <br/>"
				+ "Motif de résiliation : résiliation Loi Châtel.  <br/>", demande.getMessage());
		assertNull(service(ResiliationWebService.class).getResilisation("B2"));
	}

	@Test
	public void resiliationIsSentToTheSiAndThenNoLongerOffered() throws Exception {
		assertEquals(true, render("1000001", "NousEcrire").attributes.get("displayResiliation"));
		PortalStandIn.Result sent = portal.serveResource("NousEcrire", "/effectuer-demande", params("demande", "RESILIATION", "objet", "Demande de résiliation",
				"prevorsante", "PREV", "motifresiliaton", "RIA", "resiliationdate", "31/12/2025"), null);
		assertEquals(200, sent.status);
		Resiliation resiliation = service(ResiliationWebService.class).getResilisation("B1");
		assertEquals(Arrays.asList("RIA", "PREV", "31/12/2025", "EN_COURS"),
				Arrays.asList(resiliation.getReason(), resiliation.getRisk(), resiliation.getRequiredDate(), resiliation.getStatus()));
		assertEquals(false, portal.render("NousEcrire", params()).attributes.get("displayResiliation"));
	}

	/** The member's request of this object, as the HistoriqueMainPage render lists it. */
	@SuppressWarnings("unchecked")
	private static DepotFO demande(String screenName, String objet) throws Exception {
		List<DepotFO> depots = (List<DepotFO>) render(screenName, "HistoriqueMainPage").attributes.get("depots");
		return depots.stream().filter(d -> objet.equals(d.getObjet())).findFirst().orElseThrow(() -> new AssertionError(objet + " not in " + depots));
	}

	@Test
	public void justificatifsAreSentToTheSiForTheChosenBeneficiary() throws Exception {
		portal.signIn("1000001");
		PortalStandIn.Result sent = portal.serveResource("NousEcrire", "/transmettre-justificatifs", params("domaine", "Remboursement santé",
				"typeid", "ITE_WT_FACTSOINS", "beneficiaire", "B1E", "description1", "Janvier"), files("facture.pdf", "ordonnance.pdf"));
		assertEquals("{\"nbFiles\":2}", sent.text());
		DepotFO depot = service(HistoriqueBusinessService.class).recupererDepotsPage("B1", "TERMINE", "QUANTITE", 10, false).stream()
				.filter(d -> "B1E".equals(d.getBpu())).findFirst().get();
		assertEquals(Arrays.asList("facture.pdf", "ordonnance.pdf"), depot.getDocuments().stream().map(DocumentFO::getFileName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("ITE_WT_FACTSOINS", "Lucas", "EN_COURS"), Arrays.asList(depot.getType(), depot.getPrenom(), depot.getStatut()));
	}

	@Test
	public void justificatifsNeedAFileAndABeneficiaryOfTheMemberAndATypeUnlessOtherDomain() throws Exception {
		portal.signIn("1000001");
		PortalStandIn.Result noFile = portal.serveResource("NousEcrire", "/transmettre-justificatifs",
				params("domaine", "Remboursement santé", "typeid", "ITE_WT_DEVIS", "beneficiaire", "B1"), null);
		assertEquals(400, noFile.status);
		assertEquals("{\"error\":true}", noFile.text());
		assertEquals(Collections.singleton("file-null-or-empty"), sessionErrors("NousEcrire"));

		assertEquals(400, portal.serveResource("NousEcrire", "/transmettre-justificatifs",
				params("domaine", "Remboursement santé", "typeid", "ITE_WT_DEVIS", "beneficiaire", "B2E"), files("devis.pdf")).status);

		assertEquals(400, portal.serveResource("NousEcrire", "/transmettre-justificatifs",
				params("domaine", "Remboursement santé", "beneficiaire", "B1"), files("devis.pdf")).status);

		assertEquals("{\"nbFiles\":1}", portal.serveResource("NousEcrire", "/transmettre-justificatifs",
				params("domaine", "Autre domaine", "beneficiaire", "B1"), files("courrier.pdf")).text());
	}

	private static Map<String, File> files(String... names) throws Exception {
		Map<String, File> files = new HashMap<>();
		for (String name : names) {
			File file = new File(FOLDER.newFolder(), name);
			Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes(StandardCharsets.ISO_8859_1));
			files.put("fichier" + (files.size() + 1), file);
		}
		return files;
	}

	@Test
	public void nousEcrireAlertStaysHiddenOnceClosed() throws Exception {
		portal.signIn("1000001");
		assertEquals("{\"success\":true}", portal.serveResource("NousEcrire", "/enregistrer-choix-alerte", params(), null).text());
		assertEquals("true", portal.render("NousEcrire", params()).attributes.get("hasAlreadyHiddenAlert"));
	}

	@Test
	public void juridiqueConfigurationNamesTheCguArticleOfThatPortletOnly() throws Exception {
		portal.signIn("agent");
		PortalStandIn.Result screen = portal.openConfiguration("PoserQuestionJuridiqueEnLigne",
				params("cmd", "update", "preferences--cguArticleTitleURL--", "interiale-address-footer"));
		assertEquals(200, screen.status);
		assertEquals("interiale-address-footer", ((ServicesJuridiquesPortletConfiguration) screen.attributes.get("configuration")).cguArticleTitleURL());
		assertEquals("40003", render("1000001", "PoserQuestionJuridiqueEnLigne").attributes.get("cguArticleId"));
		assertEquals("40016", portal.render("DeclarerLitigeEnLigne", params()).attributes.get("cguArticleId"));
	}

	@Test
	public void nousEcrireConfigurationSetsTheRequestPageLink() throws Exception {
		portal.signIn("agent");
		PortalStandIn.Result screen = portal.openConfiguration("NousEcrire",
				params("cmd", "update", "preferences--nousEcrireEffectuerUneDemandePageURL--", "/web/guest/demande"));
		assertEquals("/web/guest/demande", ((NousEcrirePortletConfiguration) screen.attributes.get("configuration")).nousEcrireEffectuerUneDemandePageURL());
		assertEquals("/web/guest/demande", render("1000001", "NousEcrire").attributes.get("nousEcrireEffectuerUneDemandePageURL"));
	}

	@Test
	public void historiqueConfigurationSetsTheDateShownOnTheHistory() throws Exception {
		portal.signIn("agent");
		PortalStandIn.Result screen = portal.openConfiguration("HistoriqueMainPage",
				params("cmd", "update", "preferences--dateMiseEnProduction--", "1er mars 2021"));
		assertEquals("/configurationHistorique.jsp", screen.view);
		assertEquals("1er mars 2021", ((NousEcrireHistoriquePortletConfiguration) screen.attributes.get("configuration")).dateMiseEnProduction());
		assertEquals("1er mars 2021", render("1000001", "HistoriqueMainPage").attributes.get("dateMiseEnProduction"));
	}

	@Test
	public void siFailureTakesEachJobToItsErrorPath() throws Exception {
		portal.signIn("1000003");
		si.stop();
		try {
			PortalStandIn.Result resiliation = portal.serveResource("NousEcrire", "/effectuer-demande", params("demande", "RESILIATION",
					"prevorsante", "SANTE", "motifresiliaton", "RIA", "resiliationdate", "31/12/2025"), null);
			assertEquals(500, resiliation.status);
			assertEquals("{}", resiliation.text());
			assertEquals("error", portal.render("HistoriqueMainPage", params()).attributes.get("error"));
			assertEquals("{\"response\":\"error\"}", portal.serveResource("MesContratsTelechargerDocuments", "/preparer-telecharger-cartetp", params(), null).text());
			PortalStandIn.Result view = portal.render("MesContrats", params());
			assertEquals("/view.jsp", view.view);
			assertNull(view.attributes.get("mesContratsFO"));
		} finally {
			si.start();
		}
	}
}
