package com.orange.oab.interiale.ws.impl.resiliation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Error body returned by the remote service. Only the message is read, when building exception
 * text.
 */
@Data
@NoArgsConstructor
public class ErrorModel implements Serializable {

	private static final long serialVersionUID = 4470152838960351187L;

	@JsonProperty("message")
	private String message;
}
