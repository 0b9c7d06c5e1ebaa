package com.orange.oab.interiale.nousecrire.business.service;

import com.orange.oab.interiale.nousecrire.business.model.WebTransfertInput;

/**
 * Service métier de la sous-demande transmission de justificatif
 */
@FunctionalInterface
public interface TransmettreJustificatifBusinessService {

    /**
     * Transmettre un document à travers le WEBTransfert
     * @param webTransfertInput données d'entrée pour le WEBTransfert
     * @param numAdherent numéro d'adhérent sous lequel le pli est déposé
     */
    void transmettreDocument(WebTransfertInput webTransfertInput, String numAdherent);
}
