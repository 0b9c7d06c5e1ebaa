package com.orange.oab.interiale.nousecrire.business.service;

import com.orange.oab.interiale.nousecrire.business.exception.NousEcrireHistoriqueException;
import com.orange.oab.interiale.nousecrire.business.model.EchangeInput;

/**
 * Service métier de la sous-demande Echanger
 */
@FunctionalInterface
public interface EffectuerDemandeService {

    /**
     * Enregistre la demande du client
     * @param echangeInput échange entre le client et l'opérateur
     * @param isGrasSavoie adhérent Gras Savoye : l'échange est enregistré clos
     */
    void enregistrerDemande(EchangeInput echangeInput, boolean isGrasSavoie) throws NousEcrireHistoriqueException;
}
