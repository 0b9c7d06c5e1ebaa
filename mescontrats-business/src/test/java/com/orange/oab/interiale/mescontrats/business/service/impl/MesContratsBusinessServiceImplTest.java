/*
 * Tests notice filtering and attestation downloads of the contract business service. It uses
 * hand-written implementations of the contract and attestation web services and an
 * InterialePortalUtil subclass in which only B1 maps to member 1000001. A real
 * MonAttestationScolaireBusinessServiceImpl is wired between them, so downloads pass through it.
 * All collaborators are placed into private fields by reflection before each test.
 */
package com.orange.oab.interiale.mescontrats.business.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.model.AttestationFO;
import com.orange.oab.interiale.monattestationscolaire.business.service.impl.MonAttestationScolaireBusinessServiceImpl;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;
import com.orange.oab.interiale.ws.attestationscolaire.service.AttestationScolaireWebService;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.AvisEcheance;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.model.input.ReadContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;

public class MesContratsBusinessServiceImplTest {

	private final MesContratsBusinessServiceImpl service = new MesContratsBusinessServiceImpl();

	// Only B1 is a portal user, member 1000001; the SI knows no other member.
	private final InterialePortalUtil interialePortalUtil = new InterialePortalUtil() {
		@Override
		public String getNumeroAdherent(String bpu) {
			return "B1".equals(bpu) ? "1000001" : null;
		}
	};

	private final ContratWebService contratWebService = new ContratWebService() {
		@Override
		public List<Contrat> listerContrat(ListContratByWebServiceInput input) {
			// Contracts are empty because the overview is not exercised here.
			return new ArrayList<>();
		}

		@Override
		public Contrat consulterContrat(ReadContratByWebServiceInput input) {
			return new Contrat();
		}

		@Override
		public List<AvisEcheance> listerAvisEcheance(String numAdherent) throws ContratServiceException {
			if (!"1000001".equals(numAdherent)) {
				throw new ContratServiceException(CodeErreur.ERROR_500, "Adherent inconnu : " + numAdherent, null);
			}
			// Returns notices dated 4 Sep 2020, 5 Sep 2020 and 1 Jan 2021, each carrying its id's
			// bytes as its document.
			return Arrays.asList(avis("A-0904", 2020, 9, 4), avis("A-0905", 2020, 9, 5), avis("A-0101", 2021, 1, 1));
		}
	};

	private final AttestationScolaireWebService attestationScolaireWebService = new AttestationScolaireWebService() {
		@Override
		public Optional<Attestation> getAttestationScolaire(String refMaille, String numAdherent) throws AttestationScolaireServiceException {
			if (!"1000001".equals(numAdherent)) {
				// Any other member number, including the null that B9 maps to, fails here, and
				// this drives the error cases.
				throw new AttestationScolaireServiceException(CodeErreur.ERROR_500, "Adherent inconnu : " + numAdherent);
			}
			Attestation attestation = new Attestation();
			attestation.setNumAdherent(numAdherent);
			attestation.setDocument(refMaille.getBytes());
			// Only the school reference yields an attestation, so labelling is absent for member
			// 1000001.
			return "SCOLAIRE".equals(refMaille) ? Optional.of(attestation) : Optional.empty();
		}

		@Override
		public boolean checkAttestation(String refMaille, String numAdherent) throws AttestationScolaireServiceException {
			return getAttestationScolaire(refMaille, numAdherent).isPresent();
		}
	};

	@Before
	public void joindre() throws Exception {
		MonAttestationScolaireBusinessServiceImpl monAttestationScolaire = new MonAttestationScolaireBusinessServiceImpl();
		injecter(monAttestationScolaire, "attestationScolaireWebService", attestationScolaireWebService);
		injecter(monAttestationScolaire, "interialePortalUtil", interialePortalUtil);
		// The attestation business service gets the same web service and portal utility as the
		// tested service, so both resolve B1 in the same way.
		injecter(service, "monAttestationScolaireBusinessService", monAttestationScolaire);
		injecter(service, "attestationScolaireWebService", attestationScolaireWebService);
		injecter(service, "interialePortalUtil", interialePortalUtil);
		injecter(service, "contratWebService", contratWebService);
	}

	@Test
	public void noticesAreThoseDatedFromTheStartDate() throws Exception {
		// A start of 05/09/2020 drops A-0904 and keeps A-0905, which is issued at the same
		// midnight, so the bound is inclusive.
		assertEquals(Arrays.asList("A-0905", "A-0101"), service.listeAvisEcheanceIds("B1", "05/09/2020"));
		assertArrayEquals("A-0101".getBytes(), service.telechargerAvisEcheance("B1", "A-0101", "05/09/2020"));
		// A-0904 exists but predates the start, so the result is null rather than its document.
		assertNull(service.telechargerAvisEcheance("B1", "A-0904", "05/09/2020"));
		// 02/01/2021 is after every notice, the latest being 1 Jan 2021, so none remains.
		assertFalse(service.checkAvisEcheance("B1", "02/01/2021"));
		try {
			service.listeAvisEcheanceIds("B9", "05/09/2020");
			fail("un adherent inconnu du SI");
		} catch (MesContratsException e) {
			// B9 gives a null member number, the web service throws, and the wrapper keeps that
			// exception as its cause.
			assertEquals(ContratServiceException.class, e.getCause().getClass());
		}
	}

	@Test
	public void attestationsAreFetchedByReferenceAndMemberNumber() throws Exception {
		AttestationFO scolaire = service.telechargerAttestationScolaire("B1");
		assertEquals("1000001", scolaire.getNumAdherent());
		assertArrayEquals("SCOLAIRE".getBytes(), scolaire.getDocument());
		// Labelling gives an empty Optional for member 1000001, so the download is null and the
		// check is false.
		assertNull(service.telechargerAttestationLabelisation("B1"));
		assertFalse(service.checkAttestationLabelisation("B1"));
		try {
			service.telechargerAttestationScolaire("B9");
			fail("un adherent inconnu du SI");
		} catch (AttestationScolaireServiceException e) {
			// ERROR_500 is expected whether it was set by the web service or by the rethrow in
			// telechargerAttestation.
			assertEquals(CodeErreur.ERROR_500, e.getCodeErreur());
		}
	}

	private static AvisEcheance avis(String id, int annee, int mois, int jour) {
		AvisEcheance avis = new AvisEcheance();
		avis.setId(id);
		// GregorianCalendar months count from zero, hence mois - 1, so 9 becomes September. The
		// time is local midnight.
		avis.setDateEmission(new GregorianCalendar(annee, mois - 1, jour).getTime());
		avis.setDocument(id.getBytes());
		return avis;
	}

	/**
	 * The field is looked up on the object's exact runtime class, so it must be declared there and
	 * not inherited.
	 */
	private static void injecter(Object cible, String champ, Object valeur) throws Exception {
		Field field = cible.getClass().getDeclaredField(champ);
		field.setAccessible(true);
		field.set(cible, valeur);
	}
}
