package com.orange.oab.interiale.utils.portal;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.Validator;
import com.orange.oab.interiale.utils.constant.InterialeImpersonationConstant;
import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.user.InterialeUserUtil;
import com.orange.oab.interiale.ws.contrat.model.Beneficiaire;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.Garantie;
import com.orange.oab.interiale.ws.contrat.model.constant.TypeLienFamilial;
import com.orange.oab.interiale.ws.coordonnee.exception.CoordonneeServiceException;
import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.RefCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeCoordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.input.ReadCoordonneeByWebServiceInput;
import com.orange.oab.interiale.ws.coordonnee.service.CoordonneeWebService;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.Personne;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * The signed-in user, remote order taking (impersonation) and the member's SI data that every
 * portlet reads.
 */
@Component(immediate = true, service = InterialePortalUtil.class)
public class InterialePortalUtil {

	private static final Log LOGGER = LogFactoryUtil.getLog(InterialePortalUtil.class);

	/**
	 * Parameter that Liferay adds to the URLs of a user acting as another one.
	 */
	private static final String DO_AS_USER_ID_PARAMETER = "doAsUserId";

	@Reference
	private InterialeUserUtil interialeUserUtil;

	@Reference
	private PersonneWebService personneWebService;

	@Reference
	private CoordonneeWebService coordonneeWebService;

	/**
	 * Returns null when nobody is signed in.
	 */
	public User getConnectedUser(PortletRequest request) {
		try {
			return PortalUtil.getUser(request);
		} catch (PortalException e) {
			LOGGER.error("Une erreur est survenue lors de la recuperation de l'utilisateur connecte : " + e.getMessage());
			return null;
		}
	}

	public String getDoAsUserIdParameterValue(PortletRequest request) {
		return PortalUtil.getOriginalServletRequest(PortalUtil.getHttpServletRequest(request)).getParameter(DO_AS_USER_ID_PARAMETER);
	}

	public boolean isImpersonate(PortletRequest request) {
		return Validator.isNotNull(getDoAsUserIdParameterValue(request));
	}

	/**
	 * Writes one audit line: the real user, the member acted for, the action and the module.
	 */
	public void logImpersonateAction(PortletRequest request, String action, String module) {
		LOGGER.info(InterialeImpersonationConstant.ACTION_IMPERSONATE + " [utilisateur : "
				+ PortalUtil.getHttpServletRequest(request).getRemoteUser() + " | doAsUserId : "
				+ getDoAsUserIdParameterValue(request) + " | action : " + action + " | module : " + module + "]");
	}

	/**
	 * The member number is the screen name of the portal user carrying the BPU. Returns null when
	 * no user carries it.
	 */
	public String getNumeroAdherent(String bpu) {
		try {
			return interialeUserUtil.getUserByBPU(PortalUtil.getDefaultCompanyId(), bpu).getScreenName();
		} catch (PortalException e) {
			LOGGER.error("Aucun numero d'adherent pour le BPU " + bpu + " : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns null when the SI does not know the BPU or cannot be read.
	 */
	public Personne getPersonne(String bpu) {
		try {
			ReadPersonneByWebServiceOutput output = personneWebService.consulterPersonne(new ReadPersonneByWebServiceInput(null, bpu, null, "identifiants"));
			return output != null ? output.getPersonne() : null;
		} catch (PersonneServiceException e) {
			LOGGER.error("Une erreur est survenue durant la recuperation de la personne [BPU : " + bpu + "] : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns null when the member has no contact of this type or the SI cannot be read.
	 */
	public Coordonnee getCoordonnee(String bpu, TypeCoordonnee typeCoordonnee) {
		try {
			RefCoordonnee refCoordonnee = new RefCoordonnee();
			refCoordonnee.setBpu(bpu);
			refCoordonnee.setType(typeCoordonnee);
			ReadCoordonneeByWebServiceInput input = new ReadCoordonneeByWebServiceInput();
			input.setRefCoordonnee(refCoordonnee);
			input.setGroupes("coordonneeMediatique");
			return coordonneeWebService.consulterCoordonnee(input);
		} catch (CoordonneeServiceException e) {
			LOGGER.error("Une erreur est survenue durant la recuperation des coordonnees [BPU : " + bpu + " | typeCoordonnee : " + typeCoordonnee + "] : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Lists once each beneficiary of the contracts held under numAdherent, in the order met, with
	 * the names and NNI the SI holds for the person. A null lienFamilial keeps every family link.
	 */
	public List<BeneficiaireOutput> getListBenefIdsFromContrats(List<Contrat> contrats, TypeLienFamilial lienFamilial, String numAdherent) {
		Map<String, BeneficiaireOutput> beneficiaires = new LinkedHashMap<>();
		for (Contrat contrat : contrats) {
			if (numAdherent == null || !numAdherent.equals(contrat.getNumAdherent())) {
				continue;
			}
			for (Garantie garantie : contrat.getGaranties()) {
				for (Beneficiaire beneficiaire : garantie.getBeneficiaires()) {
					if ((lienFamilial == null || lienFamilial == beneficiaire.getLienFamilial()) && !beneficiaires.containsKey(beneficiaire.getBpu())) {
						Personne personne = getPersonne(beneficiaire.getBpu());
						beneficiaires.put(beneficiaire.getBpu(), BeneficiaireOutput.builder()
								.bpu(beneficiaire.getBpu())
								.rang(beneficiaire.getRang())
								.nom(personne != null ? personne.getNom() : null)
								.prenom(personne != null ? personne.getPrenom() : null)
								.nni(personne != null ? personne.getNni() : null)
								.build());
					}
				}
			}
		}
		return new ArrayList<>(beneficiaires.values());
	}
}
