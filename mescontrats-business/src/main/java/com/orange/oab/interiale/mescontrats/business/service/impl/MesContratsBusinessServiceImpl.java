/*
 * Implements the contract area by combining the contract, third-party card and attestation web
 * services with the portal utility, which maps a BPU to a member number. The overview queries the
 * contracts with their guarantees and beneficiaries, puts the member first among the
 * beneficiaries, copies the logo properties and lists the site's benefit-grid documents. The three
 * notice methods share one private step that fetches the notices and filters them by date, so each
 * call queries the SI again. Attestation downloads go through the attestation business service,
 * while the checks call the web service directly with the member number.
 */
package com.orange.oab.interiale.mescontrats.business.service.impl;

import com.liferay.document.library.kernel.model.DLFolder;
import com.liferay.document.library.kernel.model.DLFolderConstants;
import com.liferay.document.library.kernel.service.DLAppServiceUtil;
import com.liferay.document.library.kernel.service.DLFolderLocalServiceUtil;
import com.liferay.document.library.kernel.util.DLUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.repository.model.FileEntry;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.orange.oab.interiale.mescontrats.business.exception.MesContratsException;
import com.orange.oab.interiale.mescontrats.business.model.AttestationFO;
import com.orange.oab.interiale.mescontrats.business.model.MesContratsFO;
import com.orange.oab.interiale.mescontrats.business.service.MesContratsBusinessService;
import com.orange.oab.interiale.monattestationscolaire.business.exception.MonAttestationScolaireException;
import com.orange.oab.interiale.monattestationscolaire.business.service.MonAttestationScolaireBusinessService;
import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.model.DocumentOutput;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.attestationscolaire.exception.AttestationScolaireServiceException;
import com.orange.oab.interiale.ws.attestationscolaire.model.Attestation;
import com.orange.oab.interiale.ws.attestationscolaire.service.AttestationScolaireWebService;
import com.orange.oab.interiale.ws.cartetp.exception.CarteTpServiceException;
import com.orange.oab.interiale.ws.cartetp.model.CarteTp;
import com.orange.oab.interiale.ws.cartetp.service.CarteTpWebService;
import com.orange.oab.interiale.ws.common.constant.CodeErreur;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.AvisEcheance;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.portlet.PortletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = MesContratsBusinessService.class)
public class MesContratsBusinessServiceImpl implements MesContratsBusinessService {

	/**
	 * References of the two attestations at the attestations web service.
	 */
	private static final String REF_ATTESTATION_SCOLAIRE = "SCOLAIRE";

	private static final String REF_ATTESTATION_LABELISATION = "LABELISATION";

	@Reference
	private ContratWebService contratWebService;

	@Reference
	private CarteTpWebService carteTpWebService;

	@Reference
	private AttestationScolaireWebService attestationScolaireWebService;

	@Reference
	private MonAttestationScolaireBusinessService monAttestationScolaireBusinessService;

	@Reference
	private InterialePortalUtil interialePortalUtil;

	// The contracts where the member is a beneficiary, with their guarantees and beneficiaries; the
	// beneficiaries of the member's own contracts, each once and the member first; every logo of
	// the properties by guarantee code; the documents of the site's benefit grids folder.
	@Override
	public MesContratsFO consulterContrat(String bpu, String gridsBenefitsFolderName, Properties propsLogoGaranties,
			PortletRequest portletRequest) throws MesContratsException {
		List<Contrat> contrats;
		try {
			// The criteria string places the BPU between single quotes, so only contracts where a
			// beneficiary has this BPU come back, each loaded with its guarantees and their
			// beneficiaries.
			contrats = contratWebService.listerContrat(ListContratByWebServiceInput.builder()
					.groupes("garanties,garanties.beneficiaires")
					.criteres("garanties.beneficiaires.bpuPersonne='" + bpu + "'")
					.build());
		} catch (ContratServiceException e) {
			// The SI message is appended and the cause kept, so the log shows both the BPU and the
			// original failure.
			throw new MesContratsException("Une erreur est survenue durant la recuperation des contrats [BPU : " + bpu + "] : " + e.getMessage(), e);
		}
		// Beneficiaries are gathered from the returned contracts by the portal utility, given the
		// member number the BPU maps to.
		List<BeneficiaireOutput> beneficiaires = interialePortalUtil.getListBenefIdsFromContrats(contrats, null, interialePortalUtil.getNumeroAdherent(bpu));
		// The key is "not the member", and false sorts before true, so the member comes first.
		// List.sort is stable, so the others keep the utility's order; for example, [B2, B1, B3]
		// becomes [B1, B2, B3]. Every beneficiary must have a BPU for the equals call.
		beneficiaires.sort(Comparator.comparing(beneficiaire -> !beneficiaire.getBpu().equals(bpu)));
		Map<String, String> logosGaranties = new HashMap<>();
		// stringPropertyNames also includes keys from the Properties defaults. Each key is a
		// guarantee code and its value a logo file name.
		propsLogoGaranties.stringPropertyNames().forEach(code -> logosGaranties.put(code, propsLogoGaranties.getProperty(code)));
		// The grids are read while the result is built, after the contracts and beneficiaries, so
		// a contract failure stops before the document library is touched.
		return MesContratsFO.builder().contrats(contrats).beneficiaires(beneficiaires).logosGaranties(logosGaranties)
				.grillesPrestations(getGrillesPrestations(gridsBenefitsFolderName, portletRequest)).build();
	}

	@Override
	public List<String> listeAvisEcheanceIds(String bpu, String dateDebutAvisEcheance) throws MesContratsException {
		// The ids keep the SI's order after filtering.
		return listerAvisEcheance(bpu, dateDebutAvisEcheance).stream().map(AvisEcheance::getId).collect(Collectors.toList());
	}

	@Override
	public boolean checkAvisEcheance(String bpu, String dateDebutAvisEcheance) throws MesContratsException {
		// False when the member has no notice or every notice predates the start date.
		return !listerAvisEcheance(bpu, dateDebutAvisEcheance).isEmpty();
	}

	// Null when no notice of that id is dated on or after the start date.
	@Override
	public byte[] telechargerAvisEcheance(String bpu, String idAvisEcheance, String dateDebutAvisEcheance)
			throws MesContratsException {
		// An id that matches only an older notice also yields null. If ids repeat, the first match
		// in the SI's order wins.
		return listerAvisEcheance(bpu, dateDebutAvisEcheance).stream().filter(avis -> avis.getId().equals(idAvisEcheance))
				.map(AvisEcheance::getDocument).findFirst().orElse(null);
	}

	@Override
	public boolean checkAttestationScolaire(String bpu) throws AttestationScolaireServiceException {
		// The check calls the web service directly with the member number, unlike the download,
		// which goes through the attestation business service.
		return attestationScolaireWebService.checkAttestation(REF_ATTESTATION_SCOLAIRE, interialePortalUtil.getNumeroAdherent(bpu));
	}

	@Override
	public boolean checkAttestationLabelisation(String bpu) throws AttestationScolaireServiceException {
		return attestationScolaireWebService.checkAttestation(REF_ATTESTATION_LABELISATION, interialePortalUtil.getNumeroAdherent(bpu));
	}

	@Override
	public AttestationFO telechargerAttestationScolaire(String bpu) throws AttestationScolaireServiceException {
		return telechargerAttestation(bpu, REF_ATTESTATION_SCOLAIRE);
	}

	@Override
	public AttestationFO telechargerAttestationLabelisation(String bpu) throws AttestationScolaireServiceException {
		return telechargerAttestation(bpu, REF_ATTESTATION_LABELISATION);
	}

	@Override
	public CarteTp telechargerCarteTiersPayant(String numeroAdherent, String codeClientAlmerys) throws MesContratsException {
		try {
			return carteTpWebService.getCarteTp(numeroAdherent, codeClientAlmerys);
		} catch (CarteTpServiceException e) {
			// The card is looked up with the member number and client code supplied by the caller;
			// no BPU is resolved here.
			throw new MesContratsException("Une erreur est survenue durant la recuperation de la carte tiers payant [numeroAdherent : " + numeroAdherent + "] : " + e.getMessage(), e);
		}
	}

	// Null when the member has no such attestation. The business service wraps a web service
	// failure in its own exception, turned back here into the web service's.
	private AttestationFO telechargerAttestation(String bpu, String refAttestation) throws AttestationScolaireServiceException {
		try {
			Attestation attestation = monAttestationScolaireBusinessService.recupererAttestation(bpu, refAttestation);
			// Only the member number and the PDF bytes are copied into the view object.
			return attestation != null ? AttestationFO.builder().numAdherent(attestation.getNumAdherent()).document(attestation.getDocument()).build() : null;
		} catch (MonAttestationScolaireException e) {
			// Whatever the underlying failure was, the rethrown exception carries ERROR_500.
			throw new AttestationScolaireServiceException(CodeErreur.ERROR_500, e.getMessage(), e);
		}
	}

	// The member's payment notices dated on or after the start date (dd/MM/yyyy), in the SI's order.
	private List<AvisEcheance> listerAvisEcheance(String bpu, String dateDebutAvisEcheance) throws MesContratsException {
		// Resolved before the try so the error message can quote it, even when the BPU maps to no
		// member and the value is null.
		String numAdherent = interialePortalUtil.getNumeroAdherent(bpu);
		try {
			// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
			// Parsing is lenient by default, so 31/02/2021 rolls over to 03/03/2021 instead of
			// failing.
			Date dateDebut = new SimpleDateFormat("dd/MM/yyyy").parse(dateDebutAvisEcheance);
			// The !before test keeps a notice issued exactly at the start instant. With a start of
			// 05/09/2020, parsed as midnight in the default time zone, a notice of 05/09/2020 is
			// kept and one of 04/09/2020 is dropped.
			return contratWebService.listerAvisEcheance(numAdherent).stream().filter(avis -> !avis.getDateEmission().before(dateDebut))
					.collect(Collectors.toList());
		} catch (ParseException | ContratServiceException e) {
			throw new MesContratsException("Une erreur est survenue durant la recuperation des avis d'echeance [BPU : " + bpu + " | numAdherent : " + numAdherent + "] : " + e.getMessage(), e);
		}
	}

	// The documents of the folder of this name at the root of the site; none when there is no such
	// folder.
	private List<DocumentOutput> getGrillesPrestations(String folderName, PortletRequest portletRequest) throws MesContratsException {
		// The request must carry the theme display, which supplies the site group used as scope
		// and the context for the preview URLs.
		ThemeDisplay themeDisplay = (ThemeDisplay) portletRequest.getAttribute(WebKeys.THEME_DISPLAY);
		List<DocumentOutput> grilles = new ArrayList<>();
		try {
			// fetchFolder returns null instead of throwing when the site root has no folder of
			// that name.
			DLFolder folder = DLFolderLocalServiceUtil.fetchFolder(themeDisplay.getScopeGroupId(), DLFolderConstants.DEFAULT_PARENT_FOLDER_ID, folderName);
			if (folder != null) {
				for (FileEntry fileEntry : DLAppServiceUtil.getFileEntries(themeDisplay.getScopeGroupId(), folder.getFolderId())) {
					// Each entry contributes its title and a preview URL of its current file
					// version, with an empty query suffix.
					grilles.add(DocumentOutput.builder().fileName(fileEntry.getTitle())
							.fileUrl(DLUtil.getPreviewURL(fileEntry, fileEntry.getFileVersion(), themeDisplay, "")).build());
				}
			}
		} catch (PortalException e) {
			throw new MesContratsException("Une erreur est survenue durant la recuperation des grilles de prestations [dossier : " + folderName + "] : " + e.getMessage(), e);
		}
		// An empty list, not null, when the folder is absent or empty.
		return grilles;
	}
}
