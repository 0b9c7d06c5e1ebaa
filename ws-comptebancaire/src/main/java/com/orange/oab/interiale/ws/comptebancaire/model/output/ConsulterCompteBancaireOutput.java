/*
 * Serializable result wrapping one CompteBancaire, created with the generated builder and
 * read-only afterward.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.output;

import com.orange.oab.interiale.ws.comptebancaire.model.CompteBancaire;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class ConsulterCompteBancaireOutput implements Serializable {

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 3933510128556522246L;
    CompteBancaire compteBancaire;

}
