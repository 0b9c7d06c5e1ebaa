package com.orange.oab.interiale.ws.coordonnee.model.output;

import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Sortie du service pour la modification d'une coordonnée.
 */

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@Builder
public class SaveCoordonneeByWebServiceOutput {


    //**************************************** ATTRIBUTS *******************************************

    /**
     * Coordonnée.
     */
    private final Coordonnee coordonnee;
}
