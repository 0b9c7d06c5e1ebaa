package com.orange.oab.interiale.stubs.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.liferay.portal.kernel.exception.NoSuchUserException;
import com.liferay.portal.kernel.model.User;
import com.orange.oab.interiale.mescontrats.business.model.MesContratsFO;
import com.orange.oab.interiale.messervices.juridiques.model.ServiceJuridiqueFO;
import com.orange.oab.interiale.monattestationscolaire.business.service.MonAttestationScolaireBusinessService;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;
import com.orange.oab.interiale.nousecrire.business.model.DomaineWebTransfert;
import com.orange.oab.interiale.nousecrire.business.service.HistoriqueBusinessService;
import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.utils.portal.InterialePermissionsUtil;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;
import com.orange.oab.interiale.ws.contrat.model.Contrat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * What a member sees: each portlet's render, the downloads of Mes contrats and the livret
 * juridique servlet, on the seed data, and the public services other modules call.
 */
public class MemberPagesTest extends PortalFixture {

	private static final String DOCUMENTS = "MesContratsTelechargerDocuments";

	@Test
	public void homeAlertIsMergedForTheMemberUntilHeClosesIt() throws Exception {
		PortalStandIn.Result view = render("1000001", "AlerteHomePage");
		assertEquals("/alert-home-page.jsp", view.view);
		assertEquals("<p>Bonjour Jean DUPONT, votre espace adhérent n°1000001 évolue : retrouvez vos documents dans Mes contrats.</p>",
				view.attributes.get("homeAlert"));
		assertEquals("", view.attributes.get("hasAlreadyHiddenAlert"));

		PortalStandIn.Result choice = portal.serveResource("AlerteHomePage", "/enregistrer-choix-alerte", params(), null);
		assertEquals("{\"success\":true}", choice.text());
		assertEquals("HIDE_HOMEPAGE_ALERT=true", choice.headers.get("Set-Cookie"));
		assertEquals("true", portal.render("AlerteHomePage", params()).attributes.get("hasAlreadyHiddenAlert"));
	}

	@Test
	public void homeAlertIsThePermittedOneOfSmallestPriority() throws Exception {
		InterialePermissionsUtil permissions = service(InterialePermissionsUtil.class);
		Map<String, Object> seed = permissions.getUserPermissions("B3");
		try {
			Map<String, Object> both = new HashMap<>(seed);
			both.put("accueil.bandeau.maintenance", true);
			permissions.putUserPermissions("B3", both);
			assertTrue(String.valueOf(render("1000003", "AlerteHomePage").attributes.get("homeAlert")).startsWith("<p>Bonjour Paul BERNARD"));

			Map<String, Object> maintenanceOnly = new HashMap<>(both);
			maintenanceOnly.put("accueil.bandeauinfos", false);
			permissions.putUserPermissions("B3", maintenanceOnly);
			assertEquals("<p>Une maintenance est prévue ce week-end.</p>", portal.render("AlerteHomePage", params()).attributes.get("homeAlert"));
		} finally {
			permissions.putUserPermissions("B3", seed);
		}
	}

	@Test
	public void mesContratsListsTheContractsAndTheirBeneficiariesMemberFirst() throws Exception {
		PortalStandIn.Result view = render("1000001", "MesContrats");
		MesContratsFO contrats = (MesContratsFO) view.attributes.get("mesContratsFO");
		assertEquals(Arrays.asList("CTR-1000001-S", "CTR-1000001-P"), contrats.getContrats().stream().map(Contrat::getId).collect(Collectors.toList()));
		assertEquals(Arrays.asList("Jean DUPONT", "Sophie DUPONT", "Lucas DUPONT"),
				contrats.getBeneficiaires().stream().map(b -> b.getPrenom() + " " + b.getNom()).collect(Collectors.toList()));
		assertEquals(Arrays.asList("grille_prestations_sante.pdf", "grille_prestations_prevoyance.pdf"), names(contrats.getGrillesPrestations()));
		assertEquals(Arrays.asList("statuts_sante"), names(view.attributes.get("listDocsSante")));
		assertEquals(Arrays.asList("statuts_prevoyance", "notice_prevoyance"), names(view.attributes.get("listDocsPrev")));
		assertEquals("Livret juridique", ((DocumentOutput) view.attributes.get("livretJuridique")).getFileName());
		assertEquals("<p>Jean, vérifiez les personnes protégées par votre contrat santé.</p>", view.attributes.get("santePersonnesProtegeesAlert"));
	}

	@Test
	public void downloadsPageOffersTheMemberDocuments() throws Exception {
		PortalStandIn.Result view = render("1000001", DOCUMENTS);
		assertEquals("/telecharger-documents.jsp", view.view);
		assertEquals(Arrays.asList("AE-1000001-2021"), view.attributes.get("listAvisEcheance"));
		assertEquals(true, view.attributes.get("canDownloadAttScol"));
		assertEquals(true, view.attributes.get("canDownloadAttLab"));
		assertEquals(true, view.attributes.get("canDownloadCarteTpSante"));
		assertEquals("Livret juridique", ((DocumentOutput) view.attributes.get("livretJuridique")).getFileName());
	}

	@Test
	public void carteTiersPayantIsDownloaded() throws Exception {
		download("cartetp", "cartetp", params(), "attachment; filename=carte_tp_1000001.pdf", "Carte tiers payant - adherent 1000001");
	}

	@Test
	public void attestationScolaireIsDownloaded() throws Exception {
		download("attestationScol", "attestationScol", params(), "attachment; filename=attestation_scolaire_1000001.pdf",
				"Attestation scolaire - adherent 1000001");
	}

	@Test
	public void attestationLabellisationIsDownloaded() throws Exception {
		download("attestationLab", "attestationLab", params(), "attachment; filename=attestation_labelisation_1000001.pdf",
				"Attestation de labellisation - adherent 1000001");
	}

	@Test
	public void avisEcheanceIsDownloaded() throws Exception {
		download("avisecheance", "avis-echeance", params("avis-echeance-name", "AE-1000001-2021"), "attachment;filename=Avis_echeance_2021.pdf",
				"Avis d'echeance 2021 - DUPONT");
	}

	/** The preparer answers success, then the download sends the PDF under its file name. */
	private static void download(String preparer, String telecharger, Map<String, String> params, String disposition, String text) throws Exception {
		portal.signIn("1000001");
		assertEquals("{\"response\":\"success\"}", portal.serveResource(DOCUMENTS, "/preparer-telecharger-" + preparer, params, null).text());
		PortalStandIn.Result pdf = portal.serveResource(DOCUMENTS, "/telecharger-" + telecharger, params, null);
		assertEquals("application/pdf", pdf.headers.get("Content-Type"));
		assertEquals(disposition, pdf.headers.entrySet().stream().filter(h -> h.getKey().equalsIgnoreCase("Content-Disposition"))
				.map(Map.Entry::getValue).findFirst().orElse(null));
		assertTrue(pdf.text().startsWith("%PDF"));
		assertTrue(pdf.text(), pdf.text().contains(text));
	}

	@Test
	public void livretJuridiqueServletSendsTheMemberOwnLivret() throws Exception {
		portal.signIn("1000002");
		PortalStandIn.Result pdf = portal.callServlet("/acces-rapides/telecharger-livret-juridique", params());
		assertEquals("attachment;filename=Livret juridique.pdf", pdf.headers.get("Content-Disposition"));
		assertEquals("application/pdf", pdf.headers.get("Content-Type"));
		assertTrue(pdf.text().startsWith("%PDF"));
		assertTrue(pdf.text().contains("Livret juridique Gras Savoye"));
	}

	@Test
	public void declarerLitigeFillsTheFormWithTheMemberIdentity() throws Exception {
		PortalStandIn.Result view = render("1000001", "DeclarerLitigeEnLigne");
		ServiceJuridiqueFO identite = (ServiceJuridiqueFO) view.attributes.get("juridiqueFO");
		assertEquals(Arrays.asList("M.", "DUPONT", "Jean", "jean.dupont@example.org", "0612345671"),
				Arrays.asList(identite.getCivilite(), identite.getNom(), identite.getPrenom(), identite.getEmail(), identite.getTelephone()));
		assertEquals("40016", view.attributes.get("cguArticleId"));
		assertEquals(false, view.attributes.get("isImpersonate"));
	}

	@Test
	public void poserQuestionJuridiqueFillsTheFormWithTheMemberIdentity() throws Exception {
		PortalStandIn.Result view = render("1000003", "PoserQuestionJuridiqueEnLigne");
		ServiceJuridiqueFO identite = (ServiceJuridiqueFO) view.attributes.get("juridiqueFO");
		assertEquals(Arrays.asList("BERNARD", "Paul", "paul.bernard@example.org", "0612345673"),
				Arrays.asList(identite.getNom(), identite.getPrenom(), identite.getEmail(), identite.getTelephone()));
		assertEquals("40016", view.attributes.get("cguArticleId"));
	}

	@Test
	public void nousEcrireOffersTheRequestFormsToTheMember() throws Exception {
		PortalStandIn.Result view = render("1000001", "NousEcrire");
		assertEquals("<p>Votre conseiller vous répond sous 48 heures. Agence : <p>01 23 45 67 89</p></p>", view.attributes.get("nousEcrireAlert"));
		assertEquals(Arrays.asList("B1", "B1C", "B1E"), bpus(view.attributes.get("beneficiaires")));
		assertEquals(Arrays.asList("Remboursement santé", "Indemnisation prévoyance", "Mise à jour de mon contrat", "Assurance emprunteur", "Autre domaine"),
				domaines(view).stream().map(DomaineWebTransfert::getLibelle).collect(Collectors.toList()));
		assertEquals(Arrays.asList("ITE_WT_FACTSOINS", "ITE_WT_ATTSECU", "ITE_WT_DEVIS"), types(domaines(view).get(0)));
		assertEquals("https://www.assureur.example/par-email", view.attributes.get("nousEcrireEffectuerUneDemandePageURL"));
		assertEquals(true, view.attributes.get("displayResiliation"));
		assertNull(view.attributes.get("hasAlreadyHiddenAlert"));
	}

	@Test
	public void resiliationIsNotOfferedToAMemberWhoseResiliationIsUnderWay() throws Exception {
		assertEquals(false, render("1000003", "NousEcrire").attributes.get("displayResiliation"));
	}

	@Test
	public void grasSavoyeMemberGetsNoSecuAttestationTypeNorRequestStatus() throws Exception {
		PortalStandIn.Result view = render("1000002", "NousEcrire");
		assertTrue(view.attributes.get("nousEcrireAlert").toString().endsWith("<p>01 98 76 54 32</p></p>"));
		assertEquals(Arrays.asList("ITE_WT_FACTSOINS", "ITE_WT_DEVIS"), types(domaines(view).get(0)));
		assertEquals(Arrays.asList("ITE_WT_RIB", "ITE_WT_ACTENAISS"), types(domaines(view).get(2)));
		assertEquals(false, portal.render("HistoriqueHomePage", params()).attributes.get("canViewStatus"));
	}

	@Test
	public void historiqueHomePageListsTheLatestRequestsFirst() throws Exception {
		PortalStandIn.Result view = render("1000001", "HistoriqueHomePage");
		@SuppressWarnings("unchecked")
		List<DepotFO> depots = (List<DepotFO>) view.attributes.get("depots");
		assertEquals(Arrays.asList("ECH-B12", "ECH-B11"), depots.stream().map(DepotFO::getIdPli).collect(Collectors.toList()));
		assertEquals(Arrays.asList("Question sur un remboursement", "Changement d'adresse"), depots.stream().map(DepotFO::getObjet).collect(Collectors.toList()));
		assertFalse(depots.get(0).isDemandeTraite());
		assertTrue(depots.get(1).isDemandeTraite());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(depots.get(1).getDateFermeture()), depots.get(1).getFormattedDateDemande());
		assertEquals("Jean D.", depots.get(0).getPrenom() + " " + depots.get(0).getNom());
		assertEquals(true, view.attributes.get("canViewStatus"));
		assertEquals(false, view.attributes.get("isImpersonate"));
	}

	@Test
	public void impersonationIsFlaggedAndLogged() throws Exception {
		List<String> lines = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				lines.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = Logger.getLogger("com.orange.oab.interiale.utils.portal.InterialePortalUtil");
		logger.addHandler(handler);
		try {
			PortalStandIn.Result view = render("1000001", "HistoriqueHomePage", "doAsUserId", "30001");
			assertEquals(true, view.attributes.get("isImpersonate"));
			assertEquals("30001", view.attributes.get("doAsUserIdQueryString"));
			assertEquals(1, lines.size());
			assertEquals("PRISE_COMMANDE_DISTANCE [utilisateur : " + portal.getUser().getUserId()
					+ " | doAsUserId : 30001 | action : VIEW | module : Affichage du composant Historique Nous Ecrire sur la page d'accueil]", lines.get(0));
		} finally {
			logger.removeHandler(handler);
		}
	}

	@Test
	public void signedOutOrInternalVisitorsGetOnlyTheInternalMarker() throws Exception {
		for (String portlet : new String[] { "AlerteHomePage", "MesContrats", DOCUMENTS, "DeclarerLitigeEnLigne", "PoserQuestionJuridiqueEnLigne",
				"NousEcrire", "HistoriqueHomePage", "HistoriqueMainPage" }) {
			for (boolean signedOut : new boolean[] { false, true }) {
				if (signedOut) {
					portal.signOut();
				} else {
					portal.signIn("agent");
				}
				PortalStandIn.Result view = portal.render(portlet, params());
				String visitor = portlet + (signedOut ? " signed out" : " agent");
				assertEquals(visitor, 200, view.status);
				assertNotNull(visitor, view.attributes.get("isInterne"));
				for (String memberData : new String[] { "homeAlert", "mesContratsFO", "listAvisEcheance", "juridiqueFO", "beneficiaires", "depots" }) {
					assertFalse(visitor + " " + memberData, view.attributes.containsKey(memberData));
				}
			}
		}
	}

	@Test
	public void depositsOfTheMemberAndHisBeneficiariesHomeHidingTheFinishedOnes() throws Exception {
		HistoriqueBusinessService historique = service(HistoriqueBusinessService.class);
		List<DepotFO> home = historique.recupererDepotsPage("B1", "TERMINE", "QUANTITE", 10, true);
		assertEquals(Arrays.asList("PLI-B12"), home.stream().map(DepotFO::getIdPli).collect(Collectors.toList()));
		DepotFO depot = home.get(0);
		assertEquals(Arrays.asList("B1C", "Sophie", "D.", "ITE_WT_ATTSECU", "EN_COURS"),
				Arrays.asList(depot.getBpu(), depot.getPrenom(), depot.getNom(), depot.getType(), depot.getStatut()));
		assertEquals("attestation_secu.pdf", depot.getDocuments().get(0).getFileName());
		assertEquals(Arrays.asList("PLI-B11", "PLI-B12"),
				historique.recupererDepotsPage("B1", "TERMINE", "QUANTITE", 10, false).stream().map(DepotFO::getIdPli).collect(Collectors.toList()));
	}

	@Test
	public void attestationsAreNamedAndMissingOnesAreNull() throws Exception {
		MonAttestationScolaireBusinessService attestations = service(MonAttestationScolaireBusinessService.class);
		Attestation labellisation = attestations.recupererAttestation("B1", "LABELISATION");
		assertEquals("attestation_labelisation_1000001.pdf", attestations.genererNomAttestationLabelisation(labellisation));
		assertEquals("attestation_scolaire_1000001.pdf", attestations.genererNomDocument(labellisation));
		assertNull(attestations.recupererAttestation("B2", "SCOLAIRE"));
		assertNull(attestations.recupererAttestation("", "SCOLAIRE"));
	}

	@Test
	public void portalUsersAreFoundByBpuAndAgentsAreInternal() throws Exception {
		InterialeUserUtil users = service(InterialeUserUtil.class);
		User agent = portal.signIn("agent");
		User membre = portal.signIn("1000002");
		assertEquals("1000002", users.getUserByBPU(membre.getCompanyId(), "B2").getScreenName());
		assertTrue(users.isInterne(agent.getCompanyId(), agent.getUserId()) && users.isAdministrator(agent.getCompanyId(), agent.getUserId()));
		assertFalse(users.isInterne(membre.getCompanyId(), membre.getUserId()) || users.isAdministrator(membre.getCompanyId(), membre.getUserId()));
		try {
			users.getUserByBPU(membre.getCompanyId(), "B9");
			fail("no portal user carries B9");
		} catch (NoSuchUserException e) {
			// the member number lookups log it and go on
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(Object documents) {
		return ((List<DocumentOutput>) documents).stream().map(DocumentOutput::getFileName).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private static List<String> bpus(Object beneficiaires) {
		return ((List<BeneficiaireOutput>) beneficiaires).stream().map(BeneficiaireOutput::getBpu).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private static List<DomaineWebTransfert> domaines(PortalStandIn.Result view) {
		return (List<DomaineWebTransfert>) view.attributes.get("domaineWebTransfertList");
	}

	private static List<String> types(DomaineWebTransfert domaine) {
		return domaine.getTypesDocument().stream().map(t -> t.getTypeDocumentId()).collect(Collectors.toList());
	}
}
