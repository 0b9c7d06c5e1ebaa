/*
 * Serializable result carrying a list of CompteBancaire, built through the generated builder.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.output;

import com.orange.oab.interiale.ws.comptebancaire.model.CompteBancaire;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class ListerCompteBancaireOutput implements Serializable {

    private static final long serialVersionUID = -6351755940853469579L;
    /**
     * Left null, not empty, when the builder never sets it.
     */
    List<CompteBancaire> compteBancaires;

}
