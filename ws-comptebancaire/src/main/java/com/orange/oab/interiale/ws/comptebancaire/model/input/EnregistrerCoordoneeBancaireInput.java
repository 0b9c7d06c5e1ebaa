/*
 * Wraps one bank coordinate as input for a save call; other packages must use the builder.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.input;

import com.orange.oab.interiale.ws.comptebancaire.model.CoordonneeBancaire;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * EnregistrerCoordoneeBancaireInput
 */
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class EnregistrerCoordoneeBancaireInput {


    private final CoordonneeBancaire coordonneeBancaire;
}
