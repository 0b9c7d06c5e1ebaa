/*
 * Read-only result wrapping one CoordonneeBancaire, built through the generated builder; it does
 * not implement Serializable, unlike the consult outputs.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.output;

import com.orange.oab.interiale.ws.comptebancaire.model.CoordonneeBancaire;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class EnregistrerCoordoneeBancaireOutput {
    CoordonneeBancaire coordonneeBancaire;
}
