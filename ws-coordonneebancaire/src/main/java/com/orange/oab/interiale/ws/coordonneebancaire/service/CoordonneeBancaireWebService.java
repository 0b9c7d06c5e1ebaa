package com.orange.oab.interiale.ws.coordonneebancaire.service;

import com.orange.oab.interiale.ws.coordonneebancaire.exception.CoordonneeBancaireServiceException;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankAccountModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankingDetails;
import com.orange.oab.interiale.ws.coordonneebancaire.model.EnregistrerRibModel;

/**
 * Ce service permet la récupération des comptes bancaires d'un adhérent
 */
public interface CoordonneeBancaireWebService {

    /**
     * Service qui permet la récupération des comptes bancaires d'un adhérent
     * @param adherentId l'identifiant de l'adhérent
     * @return le model
     * @throws CoordonneeBancaireServiceException en cas d'erreur
     */
    BankAccountModel getComptesBancairesAdherent(String adherentId) throws CoordonneeBancaireServiceException;

    /**
     * Service qui permet d'enregistrer un nouveau RIB
     * @param enregistrerRibModel le ribModel à enregistrer
     * @return un String qui défini le résultat de l'enregistrement
     * @throws CoordonneeBancaireServiceException en cas d'erreur
     */
    String enregistrerNouveauRib(EnregistrerRibModel enregistrerRibModel) throws CoordonneeBancaireServiceException;

    /**
     * Permet de vérifier si un rib est utilisé sur indemnisation de prestation
     * @param rib le rib du compte à vérifier
     * @return true si le rib est utilisé
     * @throws CoordonneeBancaireServiceException en cas d'erreur
     */
    Boolean estRibUtiliseSurIndemmnisationDePrestation(String rib) throws CoordonneeBancaireServiceException;

    /**
     * @param accountId id for the account
     * @return Banking detail
     * @throws CoordonneeBancaireServiceException en cas d'erreur
     * @see BankingDetails
     */
    BankingDetails getBankingDetails(String accountId) throws CoordonneeBancaireServiceException;
}
