/*
 * Holds a criteria string for listing bank accounts; other packages build it with the builder.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.input;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * ListerCompteBancaireInput
 */
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ListerCompteBancaireInput {

    private String criteres;
}
