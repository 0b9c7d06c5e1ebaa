package com.orange.oab.interiale.nousecrire.business.service;

import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;

import java.util.List;

/**
 * Business service for reading a client's exchange history, either page by page over a date period
 * or by a deposit reference or message number. It has two abstract methods, so unlike the other
 * services it cannot be a functional interface. Both lookups report search errors as
 * NousEcrireHistoriqueException.
 */
public interface HistoriqueBusinessService {

    /**
     * Recherche des échanges d'un client pour une période spécifique
     * @param utilisateurFinal identifiant de l'utilisateur
     * @param dateDebut date de début de la période
     * @param dateFin date de fin de la période
     * @param pageLimite1000 numéro de page
     * @param compterPieceJointe pour demander le nombre de pièces jointes
     * @return liste des échanges
     * @throws NousEcrireHistoriqueException exception remontée lorsqu'une erreur de recherche est relevée
     */
    List<DepotFO> recupererDepotsPage(String utilisateurFinal, String dateDebut, String dateFin,
                                      int pageLimite1000, boolean compterPieceJointe) throws NousEcrireHistoriqueException;

    /**
     * Récupération d'un échange d'un client à partir de la référence d'un dépôt ou d'un numéro de message
     * @param utilisateurFinal identifiant de l'utilisateur
     * @param reference référence d'un dépôt ou d'un numéro de message
     * @param nbMaxResultat nombre maximum de résultat
     * @param chargerPieceJointe pour demander le contenu de la première pièce jointe
     * @return liste des échanges
     * @throws NousEcrireHistoriqueException exception remontée lorsqu'une erreur de recherche est relevée
     */
    List<DepotFO> recupererEchanges(String utilisateurFinal, String reference,
                                    int nbMaxResultat, boolean chargerPieceJointe) throws NousEcrireHistoriqueException;
}
