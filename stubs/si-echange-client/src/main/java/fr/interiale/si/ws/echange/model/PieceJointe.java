/*
 * Stand-in for the SI's published echange client (fr.interiale.si.ws.echange), which cannot be had
 * here: written from this project's callers (ws-echange-impl), with only the members they use.
 */
package fr.interiale.si.ws.echange.model;

import java.util.List;

import lombok.Data;

@Data
public class PieceJointe {

	private String id;
	private String docID;
	private String nomFichier;
	private Long tailleOctets;
	private String type;
	private List<byte[]> contenu;
}
