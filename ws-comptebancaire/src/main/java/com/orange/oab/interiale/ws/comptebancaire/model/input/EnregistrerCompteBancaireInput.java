/*
 * Wraps one bank account as input for a save call; other packages must use the builder.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.input;

import com.orange.oab.interiale.ws.comptebancaire.model.CompteBancaire;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * EnregistrerCompteBancaireInput
 */
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class EnregistrerCompteBancaireInput {


    private final CompteBancaire compteBancaire;
}
