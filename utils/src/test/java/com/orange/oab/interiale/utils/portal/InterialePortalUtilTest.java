/*
 * Runs getListBenefIdsFromContrats over two contracts with a person service held in memory,
 * checking the member filter, de-duplication across guarantees, first-seen order and a failed
 * person read.
 */
package com.orange.oab.interiale.utils.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.contrat.model.Beneficiaire;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.Garantie;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.Personne;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class InterialePortalUtilTest {

	@Test
	public void beneficiariesOfTheMemberContractsComeOnceWithTheirSiNames() throws Exception {
		InterialePortalUtil util = new InterialePortalUtil();
		// The SI knows every person but B1E, whose read fails.
		PersonneWebService personnes = input -> {
			if ("B1E".equals(input.getBpu())) {
				throw new PersonneServiceException(CodeErreur.ERROR_500, "Personne inconnue", null);
			}
			Personne personne = new Personne();
			personne.setNom("NOM " + input.getBpu());
			return new ReadPersonneByWebServiceOutput(personne);
		};
		// The service is a private field filled by OSGi injection, so it is set by reflection;
		// left null, getPersonne would throw a NullPointerException.
		Field field = InterialePortalUtil.class.getDeclaredField("personneWebService");
		field.setAccessible(true);
		field.set(util, personnes);

		// Contract 1000002 is skipped because its member number differs, so B2 never appears; the
		// second guarantee of 1000001 repeats B1 and B1C, which the map keeps once.
		List<BeneficiaireOutput> beneficiaires = util.getListBenefIdsFromContrats(Arrays.asList(
				contrat("1000001", new String[] { "B1", "B1C" }, new String[] { "B1", "B1C", "B1E" }),
				contrat("1000002", new String[] { "B2", "B1" })), null, "1000001");

		// First-seen order: B1 and B1C from the first guarantee, then B1E from the second.
		assertEquals(Arrays.asList("B1", "B1C", "B1E"), beneficiaires.stream().map(BeneficiaireOutput::getBpu).collect(Collectors.toList()));
		assertEquals("NOM B1C", beneficiaires.get(1).getNom());
		// The failed read of B1E leaves its names null, but B1E stays in the list.
		assertNull(beneficiaires.get(2).getNom());
	}

	/**
	 * Builds one guarantee per array, and only the BPU is set on each beneficiary.
	 */
	private static Contrat contrat(String numAdherent, String[]... bpusParGarantie) {
		List<Garantie> garanties = new ArrayList<>();
		for (String[] bpus : bpusParGarantie) {
			List<Beneficiaire> beneficiaires = new ArrayList<>();
			for (String bpu : bpus) {
				Beneficiaire beneficiaire = new Beneficiaire();
				beneficiaire.setBpu(bpu);
				beneficiaires.add(beneficiaire);
			}
			Garantie garantie = new Garantie();
			garantie.setBeneficiaires(beneficiaires);
			garanties.add(garantie);
		}
		Contrat contrat = new Contrat();
		contrat.setNumAdherent(numAdherent);
		contrat.setGaranties(garanties);
		return contrat;
	}
}
