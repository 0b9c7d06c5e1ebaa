/*
 * Receives up to four uploaded supporting documents for one beneficiary and hands them to
 * TransmettreJustificatifBusinessService. The beneficiary BPU posted in the request must match a
 * beneficiary found in contracts that cover the connected member. Only on a match is a
 * WebTransfertInput built, the files collected and the validator run, which reports problems
 * through SessionErrors. If no beneficiary matched or validation left errors, the reply is status
 * 400 with error set to true; otherwise the documents are sent and the reply carries their count
 * as nbFiles.
 */
package com.orange.oab.interiale.nousecrire.command.action;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.upload.UploadPortletRequest;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.orange.oab.interiale.nousecrire.business.model.WebTransfertDocumentInput;
import com.orange.oab.interiale.nousecrire.business.model.WebTransfertInput;
import com.orange.oab.interiale.nousecrire.business.service.TransmettreJustificatifBusinessService;
import com.orange.oab.interiale.nousecrire.validator.WebTransfertInputValidator;
import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = {
		"javax.portlet.name=NousEcrire",
		"mvc.command.name=/transmettre-justificatifs"
}, service = MVCResourceCommand.class)
public class TransmettreJustificatifsActionCommand extends BaseMVCResourceCommand {
	private static final Log LOGGER = LogFactoryUtil.getLog(TransmettreJustificatifsActionCommand.class);

	// Checks the built input and records failures in SessionErrors, which this command then reads
	// to decide the outcome.
	@Reference
	private WebTransfertInputValidator webTransfertInputValidator;

	@Reference
	private TransmettreJustificatifBusinessService transmettreJustificatifBusinessService;

	@Reference
	private InterialePortalUtil interialePortalUtil;

	@Reference
	private PersonneWebService personneWebService;

	@Reference
	private ContratWebService contratWebService;

	@Override
	protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {
		List<WebTransfertDocumentInput> webTransfertDocumentInputs = new ArrayList<>();
		WebTransfertInput webTransfertInput = null;
		JSONObject json = JSONFactoryUtil.createJSONObject();
		String bpu = (String) resourceRequest.getPortletSession().getAttribute("LIFERAY_SHARED_CONNECTED_USER_BPU", PortletSession.APPLICATION_SCOPE);
		// The member number serves both to pick out beneficiaries and as an argument of the
		// transmission.
		String numAdherent = interialePortalUtil.getNumeroAdherent(bpu);
		String domaine = GetterUtil.getString(ParamUtil.getString(resourceRequest, "domaine"));
		String type = GetterUtil.getString(ParamUtil.getString(resourceRequest, "typeid"));
		// Trimmed so stray spaces do not block the comparison with a beneficiary's BPU; defaults
		// to an empty string when absent.
		String bpuBeneficiaire = GetterUtil.getString(ParamUtil.getString(resourceRequest, "beneficiaire", "")).trim();

		// Requests contracts with their guarantees and beneficiaries, filtered to those where the
		// connected member's BPU appears among the beneficiaries.
		ListContratByWebServiceInput input = ListContratByWebServiceInput.builder()
				.groupes("garanties,garanties.beneficiaires")
				.criteres("garanties.beneficiaires.bpuPersonne='" + bpu + "'")
				.build();

		List<Contrat> contrats = contratWebService.listerContrat(input);
		// Flattens the contracts into the beneficiaries for whom the member may send documents.
		List<BeneficiaireOutput> beneficiaires = interialePortalUtil.getListBenefIdsFromContrats(contrats, null, numAdherent);
		BeneficiaireOutput selectedBeneficiaire = null;

		// The first exact match wins; an empty or unknown beneficiaire leaves selectedBeneficiaire
		// null, and the request ends in 400.
		for (BeneficiaireOutput beneficiaire : beneficiaires) {
			if (beneficiaire.getBpu().equals(bpuBeneficiaire)) {
				selectedBeneficiaire = beneficiaire;
				break;
			}
		}

		if (selectedBeneficiaire != null) {
			// Name, first name, rank and NNI come from the matched beneficiary record, not from
			// request parameters.
			webTransfertInput = WebTransfertInput.builder()
					.domaine(domaine)
					.type(type)
					.nomBeneficiaire(selectedBeneficiaire.getNom())
					.prenomBeneficiaire(selectedBeneficiaire.getPrenom())
					.bpuBeneficiaire(bpuBeneficiaire)
					.rangBeneficiaire(selectedBeneficiaire.getRang())
					.nniBeneficiaire(selectedBeneficiaire.getNni())
					.documents(webTransfertDocumentInputs)
					.build();

			// Four fixed pairs fichierN and descriptionN are read in order; an empty slot adds
			// nothing, so zero to four documents are collected.
			getUploadPortletRequest(resourceRequest, webTransfertDocumentInputs,
					"fichier1", "description1");
			getUploadPortletRequest(resourceRequest, webTransfertDocumentInputs,
					"fichier2", "description2");
			getUploadPortletRequest(resourceRequest, webTransfertDocumentInputs,
					"fichier3", "description3");
			getUploadPortletRequest(resourceRequest, webTransfertDocumentInputs,
					"fichier4", "description4");

			// Clearing first means only errors raised by this validation decide the branch below.
			SessionErrors.clear(resourceRequest);
			webTransfertInputValidator.validate(resourceRequest, webTransfertInput);
		}
		// webTransfertInput is non-null only when a beneficiary matched; without a match the
		// validator never runs and the null check forces the error branch.
		if (SessionErrors.isEmpty(resourceRequest) && webTransfertInput != null) {
			transmettreJustificatifBusinessService.transmettreDocument(webTransfertInput, numAdherent);
			// nbFiles counts the slots that held a file, for example 2 when only fichier1 and
			// fichier3 were sent.
			json.put("nbFiles", webTransfertInput.getDocuments().size());
		} else {
			LOGGER.warn("Les donn\u00c3\u00a9es saisies sont incorrectes");
			json.put("error", true);
			resourceResponse.setProperty("portlet.http-status-code", String.valueOf(HttpServletResponse.SC_BAD_REQUEST));
		}

		resourceResponse.getWriter().write(json.toString());
	}

	// Adds one document when the upload carries a regular file under fileName; its description
	// comes from the paired field and may be empty. The upload request is obtained from PortalUtil
	// on every call.
	private void getUploadPortletRequest(ResourceRequest resourceRequest, List<WebTransfertDocumentInput> webTransfertDocumentInputs, String fileName, String descriptionName) {
		UploadPortletRequest uploadPortletRequest = PortalUtil.getUploadPortletRequest(resourceRequest);
		String fileName1 = uploadPortletRequest.getFileName(fileName);
		File file1 = uploadPortletRequest.getFile(fileName);

		if ((file1 != null) && (file1.isFile())) {
			String description = GetterUtil.getString(ParamUtil.getString(resourceRequest, descriptionName));
			webTransfertDocumentInputs.add(WebTransfertDocumentInput.builder()
					.document(file1)
					.description(description)
					.documentName(fileName1)
					.build());
		}
	}
}
