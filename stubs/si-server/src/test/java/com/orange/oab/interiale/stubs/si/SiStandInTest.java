package com.orange.oab.interiale.stubs.si;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;
import com.orange.oab.interiale.ws.attestationscolaire.service.impl.AttestationScolaireWebServiceImpl;
import com.orange.oab.interiale.ws.cartetp.service.impl.CarteTpWebServiceImpl;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.common.interceptor.InterialeRestHeaderInterceptor;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.Beneficiaire;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.model.input.ReadContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.impl.ContratWebServiceImpl;
import com.orange.oab.interiale.ws.coordonnee.model.RefCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.input.ReadCoordonneeByWebServiceInput;
import com.orange.oab.interiale.ws.coordonnee.service.impl.CoordonneeWebServiceImpl;
import com.orange.oab.interiale.ws.coordonneebancaire.exception.CoordonneeBancaireServiceException;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankAccountModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.CompteBancaireModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.EnregistrerRibModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.NouveauRibModel;
import com.orange.oab.interiale.ws.documentsged.model.Depot;
import com.orange.oab.interiale.ws.documentsged.model.DocumentGED;
import com.orange.oab.interiale.ws.documentsged.model.PliGED;
import com.orange.oab.interiale.ws.documentsged.service.impl.DocumentGEDServiceImpl;
import com.orange.oab.interiale.ws.echange.exception.EchangeServiceException;
import com.orange.oab.interiale.ws.echange.model.EchangeInteriale;
import com.orange.oab.interiale.ws.echange.model.MessageInteriale;
import com.orange.oab.interiale.ws.echange.model.SuiviEchange;
import com.orange.oab.interiale.ws.echange.service.impl.EchangeWebServiceImpl;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.service.CoordonneeBancaireWebServiceImpl;
import com.orange.oab.interiale.ws.impl.resiliation.service.ResiliationWebServiceImpl;
import com.orange.oab.interiale.ws.permissions.exception.PermissionsServiceException;
import com.orange.oab.interiale.ws.permissions.service.impl.InterialePermissionsServiceImpl;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.service.impl.PersonneWebServiceImpl;
import com.orange.oab.interiale.ws.resiliation.exception.ResiliationServiceException;
import com.orange.oab.interiale.ws.resiliation.model.DemandeResiliation;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cxf.endpoint.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ws clients, activated as the runtime does, against the SI stand-in on a free local port.
 */
public class SiStandInTest {

	private static Server server;

	private static String adresse;

	@BeforeClass
	public static void demarrer() throws Exception {
		int port = portLibre();
		server = SiStandIn.demarrer(port);
		adresse = "http://localhost:" + port + "/";
	}

	@AfterClass
	public static void arreter() {
		server.destroy();
	}

	@Test
	public void unEchangeEnregistreClosApparaitDansLeSuiviDeLAdherent() throws Exception {
		EchangeWebServiceImpl echanges = client(new EchangeWebServiceImpl(), adresse);
		MessageInteriale message = new MessageInteriale();
		message.setTexte("Je souhaite resilier mon contrat.");
		EchangeInteriale echange = new EchangeInteriale();
		echange.setBpuPersonne("B2");
		echange.setType("RIA_GS");
		echange.setStatut("CLOSED");
		echange.setMessages(Collections.singletonList(message));

		String id = echanges.enregistrerEchange(echange).getId();

		List<SuiviEchange> suivis = echanges.listerEchange("1000002", "QUANTITE", 10);
		assertEquals(3, suivis.size());
		SuiviEchange suivi = suivis.get(0);
		assertEquals(id, suivi.getId());
		assertEquals("Je souhaite resilier mon contrat.", suivi.getTexte());
		assertNotNull(suivi.getDateFermeture());
		assertEquals(1, echanges.listerEchange("1000002", "QUANTITE", 1).size());
	}

	@Test
	public void uneResiliationCreeeEstRenduePourSonBpu() throws Exception {
		ResiliationWebServiceImpl resiliations = client(new ResiliationWebServiceImpl(), adresse);
		assertNull(resiliations.getResilisation("B1"));

		resiliations.createResiliation(new DemandeResiliation(new SimpleDateFormat("dd/MM/yyyy").parse("31/12/2030"), "Demenagement", "SANTE", "B1"));

		Resiliation resiliation = resiliations.getResilisation("B1");
		assertEquals("Demenagement", resiliation.getReason());
		assertEquals("31/12/2030", resiliation.getRequiredDate());
		assertEquals("DUPONT", resiliation.getMemberLastName());
	}

	@Test
	public void unNouveauRibDevientLaVersionCouranteDuCompteEtDuMoyenDePaiement() throws Exception {
		CoordonneeBancaireWebServiceImpl coordonnees = client(new CoordonneeBancaireWebServiceImpl(), adresse);
		NouveauRibModel rib = new NouveauRibModel();
		rib.setiBAN("FR7612345000010000000000042");
		rib.setbIC("CEPAFRPPXXX");
		rib.setEffectiveDate("2030-01-01");

		coordonnees.enregistrerNouveauRib(EnregistrerRibModel.builder().ribBuid("RIB-B3").refBPUPersonne("B3").nouveauRib(rib).build());

		BankAccountModel comptes = coordonnees.getComptesBancairesAdherent("B3");
		CompteBancaireModel compte = comptes.getBankAccounts().get(0);
		assertEquals("FR7612345000010000000000042", compte.getiBAN());
		assertEquals(3, compte.getVersions().size());
		assertEquals("2030-01-01", compte.getVersions().get(1).getEndDate());
		assertEquals("FR7612345000010000000000042", coordonnees.getBankingDetails("B3").getIban());
	}

	@Test
	public void lesCriteresNeRendentQueLesContratsDuBeneficiaire() throws Exception {
		ContratWebServiceImpl contrats = client(new ContratWebServiceImpl(), adresse);

		List<Contrat> trouves = contrats.listerContrat(ListContratByWebServiceInput.builder()
				.criteres("garanties.beneficiaires.bpuPersonne='B3E'").groupes("garanties,garanties.beneficiaires").build());

		assertEquals(2, trouves.size());
		for (Contrat contrat : trouves) {
			assertEquals("1000003", contrat.getNumAdherent());
			Beneficiaire enfant = contrat.getGaranties().get(0).getBeneficiaires().get(2);
			assertEquals("B3E", enfant.getBpu());
		}
		assertTrue(contrats.listerContrat(ListContratByWebServiceInput.builder().criteres("garanties.beneficiaires.bpuPersonne='B9'").build()).isEmpty());
	}

	@Test
	public void leContratDeLAdherentPorteSonGroupeAffinitaireEtSonCodeAlmerys() throws Exception {
		Contrat contrat = client(new ContratWebServiceImpl(), adresse).consulterContrat(new ReadContratByWebServiceInput("1000002"));

		assertEquals("GRAS_SAVOYE_MB", contrat.getGroupeAffinitaire());
		assertEquals("ALM002", contrat.getCodeClientAlmerys());
		assertFalse(contrat.getRo());
	}

	@Test
	public void unPliHistoriseDevientUnDepotDeSaPersonne() throws Exception {
		DocumentGEDServiceImpl ged = client(new DocumentGEDServiceImpl(), adresse);
		DocumentGED document = new DocumentGED();
		document.setNomFichier("devis.pdf");
		document.setTypeDocument("ITE_WT_DEVIS");
		PliGED pli = new PliGED();
		pli.setBpu("B3C");
		pli.setNumeroAdherent("1000003");
		pli.setIdFluxDepot("FLUX-1");
		pli.setDocuments(Collections.singletonList(document));

		ged.enregistrerPliGED(pli, true);

		List<Depot> depots = ged.listerDepots("B3C", "JOURS", 365);
		assertEquals(1, depots.size());
		assertEquals("FLUX-1", depots.get(0).getReference());
		assertEquals("devis.pdf", depots.get(0).getFichiers().get(0).getNom());
	}

	@Test
	public void ceQuiNExistePasEstUneReponseVideEtNonUneErreur() throws Exception {
		AttestationScolaireWebServiceImpl attestations = client(new AttestationScolaireWebServiceImpl(), adresse);
		assertTrue(attestations.checkAttestation("SCOLAIRE", "1000001"));
		assertFalse(attestations.checkAttestation("SCOLAIRE", "1000002"));

		assertNull(client(new CarteTpWebServiceImpl(), adresse).getCarteTp("1000001", "ALM999"));

		RefCoordonnee reference = new RefCoordonnee();
		reference.setBpu("B1E");
		reference.setType(TypeCoordonnee.EMAIL_PERSONNEL);
		ReadCoordonneeByWebServiceInput lecture = new ReadCoordonneeByWebServiceInput();
		lecture.setRefCoordonnee(reference);
		assertNull(client(new CoordonneeWebServiceImpl(), adresse).consulterCoordonnee(lecture));
	}

	@Test
	public void unAdherentInconnuDonneLExceptionDuService() throws Exception {
		ContratWebServiceImpl contrats = client(new ContratWebServiceImpl(), adresse);
		PersonneWebServiceImpl personnes = client(new PersonneWebServiceImpl(), adresse);
		InterialePermissionsServiceImpl permissions = client(new InterialePermissionsServiceImpl(), adresse);
		AttestationScolaireWebServiceImpl attestations = client(new AttestationScolaireWebServiceImpl(), adresse);
		ResiliationWebServiceImpl resiliations = client(new ResiliationWebServiceImpl(), adresse);
		CoordonneeBancaireWebServiceImpl coordonnees = client(new CoordonneeBancaireWebServiceImpl(), adresse);

		assertEquals(CodeErreur.ERROR_500, ((ContratServiceException) echec(() -> contrats.consulterContrat(new ReadContratByWebServiceInput("9999999")))).getCodeErreur());
		assertEquals(CodeErreur.ERROR_500, ((PersonneServiceException) echec(() -> personnes.consulterPersonne(new ReadPersonneByWebServiceInput(null, "B9", null, "identifiants")))).getCodeErreur());
		assertEquals(CodeErreur.ERROR_500, ((PermissionsServiceException) echec(() -> permissions.getPermissions("9999999"))).getCodeErreur());
		assertEquals(CodeErreur.ERROR_500, ((AttestationScolaireServiceException) echec(() -> attestations.checkAttestation("SCOLAIRE", "9999999"))).getCodeErreur());
		// the two clients that read the error body put its message in theirs
		assertTrue(((ResiliationServiceException) echec(() -> resiliations.getResilisation("B9"))).getMessage().endsWith("Personne inconnue : B9"));
		assertTrue(((CoordonneeBancaireServiceException) echec(() -> coordonnees.getComptesBancairesAdherent("B9"))).getMessage().endsWith("Personne inconnue : B9"));
	}

	@Test
	public void lesEchecsDeTransportSuiventLaRegleDeChaqueClient() throws Exception {
		try (ServerSocket muet = new ServerSocket(0); ServerSocket ferme = new ServerSocket(0)) {
			Map<String, Object> sansReponse = new HashMap<>();
			sansReponse.put("address", "http://localhost:" + muet.getLocalPort() + "/");
			sansReponse.put("receiveTimeout", "300");
			EchangeWebServiceImpl echanges = client(new EchangeWebServiceImpl(), sansReponse);
			EchangeInteriale echange = new EchangeInteriale();
			echange.setBpuPersonne("B1");
			assertEquals(CodeErreur.ERROR_504, ((EchangeServiceException) echec(() -> echanges.enregistrerEchange(echange))).getCodeErreur());

			String injoignable = "http://localhost:" + ferme.getLocalPort() + "/";
			ferme.close();
			ResiliationWebServiceImpl resiliations = client(new ResiliationWebServiceImpl(), injoignable);
			assertEquals(CodeErreur.ERROR_500, ((ResiliationServiceException) echec(() -> resiliations.getResilisation("B1"))).getCodeErreur());
			EchangeWebServiceImpl echangesInjoignables = client(new EchangeWebServiceImpl(), injoignable);
			assertEquals(CodeErreur.ERROR_500, ((EchangeServiceException) echec(() -> echangesInjoignables.enregistrerEchange(echange))).getCodeErreur());
		}
	}

	private interface Appel {
		void appeler() throws Exception;
	}

	private static Exception echec(Appel appel) {
		try {
			appel.appeler();
		} catch (Exception e) {
			return e;
		}
		fail("une exception etait attendue");
		return null;
	}

	private static <T> T client(T client, String adresse) throws Exception {
		return client(client, Collections.<String, Object>singletonMap("address", adresse));
	}

	/**
	 * Activates the client as the component runtime does: its header interceptor reference, then
	 * activate with its configuration.
	 */
	private static <T> T client(T client, Map<String, Object> configuration) throws Exception {
		// Declarative Services would also pass its own properties to activate, such as
		// component.name and component.id, and would inject the interceptor service it registers.
		// Here the map holds only the keys the test puts in (address, and receiveTimeout in one
		// test), and each client gets its own new interceptor.
		Field interceptor = client.getClass().getDeclaredField("interialeRestHeaderInterceptor");
		interceptor.setAccessible(true);
		interceptor.set(client, new InterialeRestHeaderInterceptor());
		Method activate = client.getClass().getDeclaredMethod("activate", Map.class);
		activate.setAccessible(true);
		activate.invoke(client, configuration);
		return client;
	}

	private static int portLibre() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
