/*
 * Lombok serializable holder pairing two String identifiers with a NouveauRibModel. @Builder
 * builds through the all-args constructor, and the no-args constructor allows an empty instance
 * filled by setters.
 */
package com.orange.oab.interiale.ws.coordonneebancaire.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EnregistrerRibModel implements Serializable {

	private static final long serialVersionUID = -8590194977743503345L;

	private String ribBuid;
	private String refBPUPersonne;
	private NouveauRibModel nouveauRib;
}
