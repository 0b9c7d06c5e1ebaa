/*
 * Holds criteria and group strings for listing bank coordinates; other packages build it with the
 * builder.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.input;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * ListerCoordoneeBancaireInput
 */
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ListerCoordoneeBancaireInput {


    private String criteres;
    private String groupes;
}
