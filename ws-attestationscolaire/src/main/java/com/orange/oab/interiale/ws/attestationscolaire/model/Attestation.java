/*
 * Serializable pairing of a member number with a document's raw bytes, with Lombok-generated
 * accessors and equality.
 */
package com.orange.oab.interiale.ws.attestationscolaire.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Attestation implements Serializable {

	private static final long serialVersionUID = 910201600784247185L;
	
	private String numAdherent;
	
	private byte[] document;

}
