/*
 * Lombok data holder for a list request, carrying criteria and groups as strings.
 */
package com.orange.oab.interiale.ws.coordonnee.model.input;

import lombok.Data;

@Data
public class ListCoordonneeByWebServiceInput {

    private String criteres;

    private String groupes;

}
