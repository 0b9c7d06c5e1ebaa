package com.orange.oab.interiale.nousecrire.business.service;

import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.DepotFO;

import java.util.List;

/**
 * Business service for reading a client's exchange history, either as GED deposits or as exchanges,
 * over a depth counted in days or in number. It has two abstract methods, so unlike the other
 * services it cannot be a functional interface. Both lookups report search errors as
 * NousEcrireHistoriqueException.
 */
public interface HistoriqueBusinessService {

    /**
     * Recherche des dépôts d'un client et de ses bénéficiaires sur une profondeur donnée
     * @param utilisateurFinal identifiant de l'utilisateur
     * @param documentGedStatusToExcludeforHomePage statut des dépôts à exclure sur la page d'accueil
     * @param typeProfondeur type de profondeur (JOURS ou QUANTITE)
     * @param tailleProfondeur profondeur, en nombre de jours ou de dépôts
     * @param isHome pour la page d'accueil, qui exclut les dépôts du statut donné
     * @return liste des échanges
     * @throws NousEcrireHistoriqueException exception remontée lorsqu'une erreur de recherche est relevée
     */
    List<DepotFO> recupererDepotsPage(String utilisateurFinal, String documentGedStatusToExcludeforHomePage, String typeProfondeur,
                                      int tailleProfondeur, boolean isHome) throws NousEcrireHistoriqueException;

    /**
     * Récupération des échanges d'un client sur une profondeur donnée
     * @param utilisateurFinal identifiant de l'utilisateur
     * @param typeProfondeur type de profondeur (JOURS ou QUANTITE)
     * @param tailleProfondeur profondeur, en nombre de jours ou d'échanges
     * @param chargerPieceJointe pour demander le contenu de la première pièce jointe
     * @return liste des échanges
     * @throws NousEcrireHistoriqueException exception remontée lorsqu'une erreur de recherche est relevée
     */
    List<DepotFO> recupererEchanges(String utilisateurFinal, String typeProfondeur,
                                    int tailleProfondeur, boolean chargerPieceJointe) throws NousEcrireHistoriqueException;
}
