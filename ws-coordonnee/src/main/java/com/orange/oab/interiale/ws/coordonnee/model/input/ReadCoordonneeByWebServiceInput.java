/*
 * Lombok data holder for a read request, carrying an id string, a RefCoordonnee reference and a
 * groups string.
 */
package com.orange.oab.interiale.ws.coordonnee.model.input;

import com.orange.oab.interiale.ws.coordonnee.model.RefCoordonnee;

import lombok.Data;

@Data
public class ReadCoordonneeByWebServiceInput {

    private String id;

    private RefCoordonnee refCoordonnee;

    private String groupes;


}
