/*
 * Holds a member's bank account record as read from the remote service's JSON, with Jackson
 * filling the annotated fields and Swagger describing them. Most fields map one to one to JSON
 * keys of the same name and two take renamed keys. The grand regime is not read directly: a
 * private setter pulls it out of a nested reference object.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * DTO for WS input and output
 */
public class ComptesBancairesAdherent implements Serializable {

    private static final long serialVersionUID = 920101500794237195L;

    @JsonProperty
    @ApiModelProperty
    private String id;

    @JsonProperty
    @ApiModelProperty
    private String clientId;

    @JsonProperty
    @ApiModelProperty
    private Boolean arretRelance;

    @JsonProperty
    @ApiModelProperty
    private Boolean arretPrelevement;

    @JsonProperty
    @ApiModelProperty
    private List<CompteBancaire> bankAccounts;

    /**
     * Not annotated: filled from the JSON key sECU_GrandRegime through unpackGrandRegime below, or
     * through its plain setter.
     */
    private String grandRegime;

    @JsonProperty
    @ApiModelProperty
    private String code;

    @JsonProperty("sECU_Caisse")
    @ApiModelProperty
    private String secuCaisse;

    /**
     * Jackson treats this one-argument method as the setter for sECU_GrandRegime and passes the
     * nested object as a map, so for {"$ref": "R1"} grandRegime becomes "R1". A null or empty
     * object leaves grandRegime as it was, and a non-empty map without $ref sets it to null.
     */
    @JsonProperty("sECU_GrandRegime")
    private void unpackGrandRegime(Map<String, String> element) {
        if (element != null && !element.isEmpty()) {
            this.grandRegime = element.get("$ref");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Boolean getArretRelance() {
        return arretRelance;
    }

    public void setArretRelance(Boolean arretRelance) {
        this.arretRelance = arretRelance;
    }

    public Boolean getArretPrelevement() {
        return arretPrelevement;
    }

    public void setArretPrelevement(Boolean arretPrelevement) {
        this.arretPrelevement = arretPrelevement;
    }

    public List<CompteBancaire> getBankAccounts() {
        return bankAccounts;
    }

    public void setBankAccounts(List<CompteBancaire> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    public String getGrandRegime() {
        return grandRegime;
    }

    public void setGrandRegime(String grandRegime) {
        this.grandRegime = grandRegime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSecuCaisse() {
        return secuCaisse;
    }

    public void setSecuCaisse(String secuCaisse) {
        this.secuCaisse = secuCaisse;
    }

}
