/*
 * Read-only result wrapping one CompteBancaire, built through the generated builder; it does not
 * implement Serializable.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.output;

import com.orange.oab.interiale.ws.comptebancaire.model.CompteBancaire;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class EnregistrerCompteBancaireOutput {
    CompteBancaire compteBancaire;
}
