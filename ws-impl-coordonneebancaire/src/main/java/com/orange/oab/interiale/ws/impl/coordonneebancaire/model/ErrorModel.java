/*
 * Holds the JSON error body the remote service may return, with code, message and details keys;
 * the service's error handler reads only its message, the one field with a getter.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ErrorModel implements Serializable {

    private static final long serialVersionUID = -8434166637016727841L;

    public ErrorModel() {
    }

    @JsonProperty("code")
    @ApiModelProperty
    private String code;

    @JsonProperty("message")
    @ApiModelProperty
    private String message;

    @JsonProperty("details")
    @ApiModelProperty
    private String details;

    public String getMessage() {
        return message;
    }

}
