/*
 * Mutable message record with Lombok-generated accessors; lu and ordre are wrapper types, so they
 * may be null when unset.
 */
package com.orange.oab.interiale.ws.echange.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MessageInteriale
{
	private String codeEmetteur;
	private Date dateCreation;
	private String id;
	private Boolean lu;
	private Integer ordre;
	private List<PieceJointeInteriale> pieceJointes;
	private String texte;
}
