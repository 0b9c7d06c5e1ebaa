/*
 * Sends a web transfer's justification files to GED as one bundle for the given adherent number.
 * Each file becomes a DocumentGED carrying the beneficiary's bpu, the file name, a probed content
 * type, the input's document type, metadata and the raw bytes. The bundle is then tagged with
 * source "WEBTRANSF", the beneficiary's bpu, a random flux id and the adherent number, and
 * registered through the GED service.
 */
package com.orange.oab.interiale.nousecrire.business.service.impl;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.nousecrire.business.model.WebTransfertDocumentInput;
import com.orange.oab.interiale.nousecrire.business.model.WebTransfertInput;
import com.orange.oab.interiale.nousecrire.business.service.TransmettreJustificatifBusinessService;
import com.orange.oab.interiale.ws.documentsged.model.CleEnum;
import com.orange.oab.interiale.ws.documentsged.model.DocumentGED;
import com.orange.oab.interiale.ws.documentsged.model.MetaDonneeDocument;
import com.orange.oab.interiale.ws.documentsged.model.PliGED;
import com.orange.oab.interiale.ws.documentsged.service.DocumentGEDService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
		service = TransmettreJustificatifBusinessService.class,
		immediate = true
)
public class TransmettreJustificatifBusinessServiceImpl implements TransmettreJustificatifBusinessService {

    @Reference
    private DocumentGEDService documentGEDService;

    private static final Log LOGGER = LogFactoryUtil.getLog(TransmettreJustificatifBusinessServiceImpl.class);

    /**
     * Builds one GED bundle holding one document per input file and submits it. An IOException
     * while reading a file is logged and rethrown unchecked, and the bundle is then never submitted.
     */
    @Override
    public void transmettreDocument(WebTransfertInput input, String numAdherent) {

        PliGED pliGED = new PliGED();
        List<DocumentGED> documentGEDS = new ArrayList<>();

        try {
            // Every file is read whole into memory before anything is sent, so the bundle's size
            // is the sum of all input files.
            for(WebTransfertDocumentInput document : input.getDocuments()){
                DocumentGED documentGED = new DocumentGED();
                documentGED.setBpu(input.getBpuBeneficiaire());
                documentGED.setNomFichier(document.getDocumentName());
                // The path comes from the File's absolute path, so a relative file is resolved
                // against the working directory.
                Path filePath = Paths.get(document.getDocument().getAbsolutePath());
                // Files.probeContentType may return null when no type can be determined, and that
                // null is stored as is.
                documentGED.setContentType(Files.probeContentType(filePath));
                documentGED.setTypeDocument(input.getType());
                // Each document gets five metadata entries: the beneficiary's surname, first name,
                // rank and NNI, plus the per-file description as DOC_COMMENTAIRE; only the comment
                // differs between documents of one bundle.
                List<MetaDonneeDocument> metaDonneeDocuments = new ArrayList<>();
                MetaDonneeDocument metaDonneeDocument = new MetaDonneeDocument();
                metaDonneeDocument.setCle(CleEnum.PERS_NOM);
                metaDonneeDocument.setValeur(input.getNomBeneficiaire());
                metaDonneeDocuments.add(metaDonneeDocument);
                MetaDonneeDocument metaDonneeDocument2 = new MetaDonneeDocument();
                metaDonneeDocument2.setCle(CleEnum.PERS_PRENOM);
                metaDonneeDocument2.setValeur(input.getPrenomBeneficiaire());
                metaDonneeDocuments.add(metaDonneeDocument2);
                MetaDonneeDocument metaDonneeDocument3 = new MetaDonneeDocument();
                metaDonneeDocument3.setCle(CleEnum.DOC_COMMENTAIRE);
                metaDonneeDocument3.setValeur(document.getDescription());
                metaDonneeDocuments.add(metaDonneeDocument3);
                MetaDonneeDocument metaDonneeDocument4 = new MetaDonneeDocument();
                metaDonneeDocument4.setCle(CleEnum.PERS_RANG);
                metaDonneeDocument4.setValeur(input.getRangBeneficiaire() );
                metaDonneeDocuments.add(metaDonneeDocument4);
                MetaDonneeDocument metaDonneeDocument5 = new MetaDonneeDocument();
                metaDonneeDocument5.setCle(CleEnum.PERS_NNI);
                metaDonneeDocument5.setValeur(input.getNniBeneficiaire() );
                metaDonneeDocuments.add(metaDonneeDocument5);

                documentGED.setMetaDonneesDocument(metaDonneeDocuments);
                // The bytes are read after the metadata is built; a read failure here discards the
                // documents built so far.
                documentGED.setFichier(Files.readAllBytes(filePath));

                documentGEDS.add(documentGED);
            }

            // Bundle-level fields are filled only once all documents are built, and the bundle's
            // bpu is the beneficiary's, matching each document.
            pliGED.setSource("WEBTRANSF");
            pliGED.setBpu(input.getBpuBeneficiaire());
            pliGED.setDocuments(documentGEDS);
            // A fresh random UUID per call gives each submission its own flux id, even for
            // identical input.
            pliGED.setIdFluxDepot(UUID.randomUUID().toString());
            pliGED.setNumeroAdherent(numAdherent);

            documentGEDService.enregistrerPliGED(pliGED,true);

        } catch (IOException e) {
            // Only IOException is handled; anything thrown by the GED registration propagates
            // unchanged.
            LOGGER.error("Une erreur est survenue lors de la crÃ©ation des documents GED [numAdherent : " + numAdherent + " ] : "+e.getMessage());
            if (LOGGER.isDebugEnabled())
                LOGGER.debug(e.getMessage(), e);
            throw new UncheckedIOException(e);
        }
    }
}
