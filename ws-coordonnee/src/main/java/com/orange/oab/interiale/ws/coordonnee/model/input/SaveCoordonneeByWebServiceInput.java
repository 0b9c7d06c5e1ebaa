/*
 * Lombok data holder for a save request, wrapping one Coordonnee with generated accessors and
 * equality.
 */
package com.orange.oab.interiale.ws.coordonnee.model.input;

import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;

import lombok.Data;

@Data
public class SaveCoordonneeByWebServiceInput {

    private Coordonnee coordonnee;

}
