/*
 * Builds a member's history as DepotFO rows from two sources: GED deposits and exchanges.
 * recupererDepotsPage lists deposits for the requester's bpu, finds the contracts where that bpu
 * is a beneficiary and adds the deposits of every other beneficiary on them. It keeps only
 * deposits filed under the requester's adherent number, and on the home page it also excludes one
 * status. recupererEchanges lists exchanges by that adherent number instead of by bpu. Both fill
 * each row's names through getPersonneFromBPU, which turns lookup failures into null so the row is
 * still produced, while contract and exchange failures become NousEcrireHistoriqueException.
 */
package com.orange.oab.interiale.nousecrire.business.service.impl;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;
import com.orange.oab.interiale.nousecrire.business.model.DocumentFO;
import com.orange.oab.interiale.nousecrire.business.service.HistoriqueBusinessService;
import com.orange.oab.interiale.utils.InterialeDateUtil;
import com.orange.oab.interiale.utils.InterialeStringUtil;
import com.orange.oab.interiale.utils.model.BeneficiaireOutput;
import com.orange.oab.interiale.utils.portal.InterialePortalUtil;
import com.orange.oab.interiale.ws.contrat.exception.ContratServiceException;
import com.orange.oab.interiale.ws.contrat.model.Contrat;
import com.orange.oab.interiale.ws.contrat.model.input.ListContratByWebServiceInput;
import com.orange.oab.interiale.ws.contrat.service.ContratWebService;
import com.orange.oab.interiale.ws.documentsged.model.Depot;
import com.orange.oab.interiale.ws.documentsged.model.FichierDepot;
import com.orange.oab.interiale.ws.documentsged.service.DocumentGEDService;
import com.orange.oab.interiale.ws.echange.exception.EchangeServiceException;
import com.orange.oab.interiale.ws.echange.model.SuiviEchange;
import com.orange.oab.interiale.ws.echange.service.EchangeWebService;
import com.orange.oab.interiale.ws.personne.exception.PersonneServiceException;
import com.orange.oab.interiale.ws.personne.model.Personne;
import com.orange.oab.interiale.ws.personne.model.input.ReadPersonneByWebServiceInput;
import com.orange.oab.interiale.ws.personne.model.output.ReadPersonneByWebServiceOutput;
import com.orange.oab.interiale.ws.personne.service.PersonneWebService;

import java.util.ArrayList;
import java.util.List;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, property = {},service = {HistoriqueBusinessService.class})
public class HistoriqueBusinessServiceImpl implements HistoriqueBusinessService {
	
	@Reference
	private InterialeDateUtil interialeDateUtil;
	
	@Reference
	private InterialeStringUtil interialeStringUtil;
	
	@Reference
	private DocumentGEDService documentGEDWebService;
	
	@Reference
	private PersonneWebService personneWebService;
	
	@Reference
	private InterialePortalUtil interialePortalUtil;

    @Reference
    private ContratWebService contratWebService;

    @Reference
	private EchangeWebService echangeWebService;
    
    private static final Log LOGGER = LogFactoryUtil.getLog(HistoriqueBusinessServiceImpl.class);

	@Override
	public List<DepotFO> recupererDepotsPage(String bpu,String documentGedStatusToExcludeforHomePage,String typeProfondeur,int tailleProfondeur,boolean isHome) throws NousEcrireHistoriqueException {
		LOGGER.debug("Debut de la recuperation des depots");
		List<DepotFO> depots = new ArrayList<>();
		// Set once the contract lookup succeeds. A ContratServiceException is rethrown as a
		// NousEcrireHistoriqueException.
		String numAdherent = "";
		// Deposits of the requester come first and are fetched outside the try block; the returned
		// list is later extended with addAll, so it has to accept additions.
		List<Depot> results = getDepotsForBeneficiaire(bpu, typeProfondeur,tailleProfondeur);
		
	    try{
            // Recuperation des contrats
            ListContratByWebServiceInput input = ListContratByWebServiceInput
                .builder()
                .groupes("garanties,garanties.beneficiaires")
                .criteres("garanties.beneficiaires.bpuPersonne='"+bpu+"'")
                .build();
            List<Contrat> contrats = contratWebService.listerContrat(input);
            // The adherent number fetched here is the key used below to keep only deposits filed
            // under this adherent.
            numAdherent = interialePortalUtil.getNumeroAdherent(bpu);
            // Get a list of beneficiaires and loop through it
            List<BeneficiaireOutput> beneficiaires = interialePortalUtil.getListBenefIdsFromContrats(contrats,null,numAdherent);
            for (BeneficiaireOutput beneficiaire : beneficiaires) {
                // Skip the BPU personne of the interlocuteur
                if(!beneficiaire.getBpu().equals(bpu)){
                    results.addAll(getDepotsForBeneficiaire(beneficiaire.getBpu(), typeProfondeur,tailleProfondeur));
                }
            }
    	} catch (ContratServiceException ex) {
            LOGGER.error("Une erreur est survenue pendant la rÃ©cupÃ©ration des contrats de l'adhÃ©rent [BPU : "+bpu+" ] : "+ex.getMessage());
			if(LOGGER.isDebugEnabled())
				LOGGER.debug(ex.getMessage(), ex);
			throw new NousEcrireHistoriqueException(ex);
        }
		// With no deposit at all only a debug line differs; an empty list is returned either way.
		if(results!=null && !results.isEmpty()) {
			for(Depot depot : results) {
				// Both branches build identical DepotFO rows; the home branch adds a filter on the
				// deposit status.
				if(isHome) {
					// A deposit with exactly the excluded status is dropped; if no excluded status
					// is given, the condition fails for every deposit and the home list comes back
					// empty.
					if(documentGedStatusToExcludeforHomePage != null && !documentGedStatusToExcludeforHomePage.equals(depot.getStatut())) {
						// Deposits of co-beneficiaries filed under another adherent number are
						// left out: with numAdherent "A1", a deposit marked "A1" is kept and one
						// marked "B2" is dropped.
						if(numAdherent.equals(depot.getNumeroAdherent())) {
							DepotFO depotFO = new DepotFO();
							 depotFO.setBpu(depot.getBpu());
							
							 // A failed or empty person lookup returns null; first name and
							 // surname then stay unset, but the row is still added.
							 Personne personne = getPersonneFromBPU(depot.getBpu());
							 
							 if(personne != null) {
								 depotFO.setPrenom(personne.getPrenom());
	
								String nom = personne.getNom();
								// Only the surname's initial is shown: "Abc" becomes "A.", while a
								// null or one-letter surname is kept as is.
								depotFO.setNom(nom != null && nom.length() > 1 ? nom.substring(0, 1) + "." : nom);
							 }
							depotFO.setDateCreation(depot.getDateCreation());
							depotFO.setFormattedDateCreation(interialeDateUtil.format(depot.getDateCreation()));
						
							depotFO.setIdPli(depot.getIdPli());
							depotFO.setNumeroAdherent(depot.getNumeroAdherent());
							depotFO.setStatut(depot.getStatut());
						
							List<DocumentFO> documents = new ArrayList<>();
							List<FichierDepot> fichiers = depot.getFichiers();
							
							// Each file contributes its name as a DocumentFO; the row's type ends
							// up as the type of the last file, and stays unset when the deposit
							// has no files.
							for(FichierDepot fichier : fichiers) {
								DocumentFO documentFO = new DocumentFO();
								documentFO.setFileName(fichier.getNom());
								depotFO.setType(fichier.getTypeDocument());
								documents.add(documentFO);
								depotFO.setType(fichier.getTypeDocument());
							 }
							
							depotFO.setDocuments(documents);
							
							depotFO.setReference(depot.getReference());
							
							depots.add(depotFO);
						}
					}
				}else {
					// Outside the home page no status is excluded; only the adherent number filter
					// applies.
					if(numAdherent.equals(depot.getNumeroAdherent())) {
						DepotFO depotFO = new DepotFO();
						 depotFO.setBpu(depot.getBpu());
						
						 Personne personne = getPersonneFromBPU(depot.getBpu());
						 
						 if(personne != null) {
							 depotFO.setPrenom(personne.getPrenom());
							
							String nom = personne.getNom();
							depotFO.setNom(nom != null && nom.length() > 1 ? nom.substring(0, 1) + "." : nom);
						 }
						depotFO.setDateCreation(depot.getDateCreation());
						depotFO.setFormattedDateCreation(interialeDateUtil.format(depot.getDateCreation()));
					
						depotFO.setIdPli(depot.getIdPli());
						depotFO.setNumeroAdherent(depot.getNumeroAdherent());
						depotFO.setStatut(depot.getStatut());
					
						List<DocumentFO> documents = new ArrayList<>();
						List<FichierDepot> fichiers = depot.getFichiers();
						
						for(FichierDepot fichier : fichiers) {
							DocumentFO documentFO = new DocumentFO();
							documentFO.setFileName(fichier.getNom());
							depotFO.setType(fichier.getTypeDocument());
							documents.add(documentFO);
							depotFO.setType(fichier.getTypeDocument());
						 }
						
						depotFO.setDocuments(documents);
						
						depotFO.setReference(depot.getReference());
						
						depots.add(depotFO);
					}
				}
			}
			LOGGER.debug("Fin de la recuperation des depots");
			return depots;
		}else {
		LOGGER.debug("Fin de la recuperation des depots - Aucun depot pour l'adherent " + bpu);
		return depots;
	}
}
	
	// Returns null when bpu is null or empty, when the service returns no person, or when it
	// throws PersonneServiceException. That exception is logged rather than propagated, so a
	// single unknown person never aborts a whole list.
	private Personne getPersonneFromBPU(String bpu) {
		try {
			if(bpu == null || bpu.isEmpty()) {
				return null;
			}
			ReadPersonneByWebServiceInput input = new ReadPersonneByWebServiceInput(null, bpu , null, "");
			
			ReadPersonneByWebServiceOutput personne = personneWebService.consulterPersonne(input);
			
			if(personne == null || personne.getPersonne() == null ) {
				return null;
			}else {
				return personne.getPersonne();
			}
		}catch(PersonneServiceException e) {
			LOGGER.error("Une erreur est survenue lors de la rÃ©cupÃ©ration de la personne via le WS consulterPersonne [BPU : "+bpu+" ] : "+e.getMessage());
			if(LOGGER.isDebugEnabled())
				LOGGER.debug(e.getMessage(), e);
			return null;
		}
	}
	// Called once for the requester and once per other beneficiary; no exception is caught here.
	private List<Depot> getDepotsForBeneficiaire(String bpuBeneficiaire,String typeProfondeur,int tailleProfondeur){
		return documentGEDWebService.listerDepots(bpuBeneficiaire,typeProfondeur,tailleProfondeur);
	}
	
	// Exchanges are listed by the adherent number derived from bpu, not by bpu itself. A service
	// failure is logged and rethrown as a NousEcrireHistoriqueException.
	public List<DepotFO> recupererEchanges(String bpu,String typeProfondeur,int tailleProfondeur,boolean isHome) throws NousEcrireHistoriqueException {
		List<DepotFO> depots = new ArrayList<>();
		
		// Computed before the try, so only EchangeServiceException from the listing below is
		// translated.
		String numAdherent = interialePortalUtil.getNumeroAdherent(bpu);
		
		try {
			List<SuiviEchange> echanges = echangeWebService.listerEchange(numAdherent,typeProfondeur,tailleProfondeur);
			
			// A null or empty listing yields an empty list rather than an error.
			if(echanges != null && !echanges.isEmpty()) {
				for(SuiviEchange suiviEchange : echanges) {
					
					DepotFO depotFO = new DepotFO();
					depotFO.setBpu(suiviEchange.getBpu());
					
					Personne personne = getPersonneFromBPU(suiviEchange.getBpu());
					 
					if(personne != null) {
						 depotFO.setPrenom(personne.getPrenom());
						
						String nom = personne.getNom();
						depotFO.setNom(nom != null && nom.length() > 1 ? nom.substring(0, 1) + "." : nom);
					}
					 
					 // The exchange's opening date fills dateCreation, the field deposits use for
					 // their creation date.
					 depotFO.setDateCreation(suiviEchange.getDateOuverture());
					 depotFO.setFormattedDateDemande(interialeDateUtil.format(suiviEchange.getDateOuverture()));

					 depotFO.setDateFermeture(suiviEchange.getDateFermeture());
					 
					 // A closing date marks the request as handled and replaces the displayed
					 // date: an exchange opened on one day and closed three days later shows the
					 // closing day.
					 if(suiviEchange.getDateFermeture() != null) {
						 depotFO.setDemandeTraite(true);
						 depotFO.setFormattedDateDemande(interialeDateUtil.format(suiviEchange.getDateFermeture()));
					 }
					  
					 
					 // The exchange id serves both as idPli and as reference.
					 depotFO.setIdPli(suiviEchange.getId());
					 depotFO.setNumeroAdherent(suiviEchange.getNumeroAdherent());
					 depotFO.setStatut(suiviEchange.getStatut());
					 depotFO.setReference(suiviEchange.getId());
					 depotFO.setOrigine(suiviEchange.getOrigine());
					 depotFO.setMessage(suiviEchange.getTexte());
					 depotFO.setType(suiviEchange.getType());
					 depotFO.setObjet(suiviEchange.getObjet());
					
					depots.add(depotFO);
				}
			}
		}catch(EchangeServiceException e) {
			LOGGER.error("Une erreur est survenue pendant la rÃ©cupÃ©ration des echanges de l'adherent " + bpu+" ] : " + e.getMessage());
			if(LOGGER.isDebugEnabled())
				LOGGER.debug(e.getMessage(), e);
			throw new NousEcrireHistoriqueException(e);
		}
		
		return depots;
	}
}
