/*
 * Serializable result carrying a list of CoordonneeBancaire, built through the generated builder.
 */
package com.orange.oab.interiale.ws.comptebancaire.model.output;

import com.orange.oab.interiale.ws.comptebancaire.model.CoordonneeBancaire;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class ListerCoordoneeBancaireOutput implements Serializable {
    /**
     * Keep this constant unchanged so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = -7842103603732348118L;
    List<CoordonneeBancaire> coordonneeBancaires;

}
