/*
 * Stand-in for the SI's published echange client (fr.interiale.si.ws.echange), which cannot be had
 * here: written from this project's callers (ws-echange-impl), with only the members they use.
 */
package fr.interiale.si.ws.echange.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;

@Data
public class Message {

	private String id;
	private String codeEmetteur;
	private Date dateCreation;
	@Getter(AccessLevel.NONE)
	private Boolean lu;
	private Integer ordre;
	private String texte;
	private List<PieceJointe> pieceJointes;

	/**
	 * Read as isLu by the callers, though boxed so that it may stay unset.
	 */
	@JsonProperty("lu")
	public Boolean isLu() {
		return lu;
	}
}
