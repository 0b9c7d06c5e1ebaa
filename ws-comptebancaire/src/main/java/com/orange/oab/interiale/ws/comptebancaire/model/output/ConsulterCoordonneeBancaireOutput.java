/*
 * Serializable result wrapping one CoordonneeBancaire, created with the generated builder and
 * read-only afterward.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.output;

import com.orange.oab.interiale.ws.comptebancaire.model.CoordonneeBancaire;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class ConsulterCoordonneeBancaireOutput implements Serializable {

    private static final long serialVersionUID = -3596716934257664116L;
    /**
     * Stays null when the builder never sets it.
     */
    CoordonneeBancaire coordonneeBancaire;
}
