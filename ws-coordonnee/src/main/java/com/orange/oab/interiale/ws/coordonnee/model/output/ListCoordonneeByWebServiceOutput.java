package com.orange.oab.interiale.ws.coordonnee.model.output;

import com.orange.oab.interiale.ws.coordonnee.model.Coordonnee;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

/**
 * Sortie du service pour la liste des coordonnées.
 */
@Getter
@EqualsAndHashCode
@ToString
@Builder
public class ListCoordonneeByWebServiceOutput {


    //**************************************** ATTRIBUTS *******************************************

    /**
     * Coordonnées.
     */
    private final List<Coordonnee> coordonnees;
}
