/*
 * Declares the service contract for two parallel groups of operations, bank accounts and bank
 * coordinates, each offering list, consult by portal instance id and save, with every operation
 * typed by its own input and output model.
 */
package com.orange.oab.interiale.ws.comptebancaire.service;

import com.orange.oab.interiale.ws.comptebancaire.exception.CompteBancaireServiceException;
import com.orange.oab.interiale.ws.comptebancaire.model.input.EnregistrerCompteBancaireInput;
import com.orange.oab.interiale.ws.comptebancaire.model.input.EnregistrerCoordoneeBancaireInput;
import com.orange.oab.interiale.ws.comptebancaire.model.input.ListerCompteBancaireInput;
import com.orange.oab.interiale.ws.comptebancaire.model.input.ListerCoordoneeBancaireInput;
import com.orange.oab.interiale.ws.comptebancaire.model.output.ConsulterCompteBancaireOutput;
import com.orange.oab.interiale.ws.comptebancaire.model.output.ConsulterCoordonneeBancaireOutput;
import com.orange.oab.interiale.ws.comptebancaire.model.output.EnregistrerCompteBancaireOutput;
import com.orange.oab.interiale.ws.comptebancaire.model.output.EnregistrerCoordoneeBancaireOutput;
import com.orange.oab.interiale.ws.comptebancaire.model.output.ListerCompteBancaireOutput;
import com.orange.oab.interiale.ws.comptebancaire.model.output.ListerCoordoneeBancaireOutput;

/**
 * Every method declares the checked CompteBancaireServiceException, so callers must catch or
 * propagate it.
 */
public interface CompteBancaireService {
    public ListerCompteBancaireOutput listerCompteBancaire(ListerCompteBancaireInput input) throws CompteBancaireServiceException;

    /**
     * Unlike the list and save methods, consulting takes a bare instancePortailId string rather
     * than an input object.
     */
    public ConsulterCompteBancaireOutput consulterCompteBancaire(String instancePortailId) throws CompteBancaireServiceException;

    public EnregistrerCompteBancaireOutput enregistrerCompteBancaire(EnregistrerCompteBancaireInput input) throws CompteBancaireServiceException;

    /**
     * The coordinate methods spell their names differently, listerCoordoneeBancaire here and
     * enregistrerCoordonneeBancaire below, so callers must match each name exactly.
     */
    public ListerCoordoneeBancaireOutput listerCoordoneeBancaire(ListerCoordoneeBancaireInput input) throws CompteBancaireServiceException;

    public ConsulterCoordonneeBancaireOutput consulterCoordonneeBancaire(String instancePortailId) throws CompteBancaireServiceException;

    public EnregistrerCoordoneeBancaireOutput enregistrerCoordonneeBancaire(EnregistrerCoordoneeBancaireInput input) throws CompteBancaireServiceException;
}
