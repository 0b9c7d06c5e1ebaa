/*
 * Declares the service contract for consulting one Coordonnee, listing Coordonnee values and
 * saving one. Each operation takes its own input object and returns domain Coordonnee values
 * rather than the output wrapper classes. Failures surface as the checked
 * CoordonneeServiceException.
 */
package com.orange.oab.interiale.ws.coordonnee.service;

import com.orange.oab.interiale.ws.coordonnee.exception.CoordonneeServiceException;
import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;
import com.orange.oab.interiale.ws.coordonnee.model.input.ListCoordonneeByWebServiceInput;
import com.orange.oab.interiale.ws.coordonnee.model.input.ReadCoordonneeByWebServiceInput;
import com.orange.oab.interiale.ws.coordonnee.model.input.SaveCoordonneeByWebServiceInput;

import java.util.List;

/**
 *
 * Service pour la consultation, la liste et l'enregistrement des coordonnées.
 *
 */
public interface CoordonneeWebService {


    //***************************************** METHODES *******************************************

    public abstract Coordonnee consulterCoordonnee(final ReadCoordonneeByWebServiceInput input) throws CoordonneeServiceException;

    /**
     * The result is a plain List of Coordonnee, so a caller that needs
     * ListCoordonneeByWebServiceOutput has to wrap it through that class's builder.
     */
    public List<Coordonnee> listerCoordonnee(ListCoordonneeByWebServiceInput input) throws CoordonneeServiceException;

    /**
     * Returns a Coordonnee instead of void, so an implementation can give back the saved state.
     * Callers must catch or declare the checked CoordonneeServiceException.
     */
    public Coordonnee enregistrerCoordonnee(SaveCoordonneeByWebServiceInput input) throws CoordonneeServiceException;
}
