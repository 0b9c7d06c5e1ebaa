/*
 * Carries a request to record a new RIB for a person, in the form sent to the remote service: the
 * RIB identifier, the person's BPU reference and the new account details, each written under a
 * JSON key equal to its field name.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class EnregistrerRibModel implements Serializable {

    private static final long serialVersionUID = 4193939609684288923L;

    /**
     * The service's enregistrerNouveauRib checks that this identifier is non-null on the API-side
     * model before converting it into this one.
     */
    @JsonProperty
    @ApiModelProperty("")
    private String ribBuid;

    @JsonProperty
    @ApiModelProperty("")
    private String refBPUPersonne;

    @JsonProperty
    @ApiModelProperty("")
    private NouveauRibModel nouveauRib;

    public String getRibBuid() {
        return ribBuid;
    }

    public void setRibBuid(String ribBuid) {
        this.ribBuid = ribBuid;
    }

    public String getRefBPUPersonne() {
        return refBPUPersonne;
    }

    public void setRefBPUPersonne(String refBPUPersonne) {
        this.refBPUPersonne = refBPUPersonne;
    }

    public NouveauRibModel getNouveauRib() {
        return nouveauRib;
    }

    public void setNouveauRib(NouveauRibModel nouveauRib) {
        this.nouveauRib = nouveauRib;
    }
}
