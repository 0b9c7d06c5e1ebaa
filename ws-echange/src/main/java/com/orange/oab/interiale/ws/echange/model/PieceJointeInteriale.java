/*
 * Lombok data bean; its generated equals compares the byte arrays in contenu by reference, not by
 * content.
 */
package com.orange.oab.interiale.ws.echange.model;

import java.util.List;

import lombok.Data;

@Data
public class PieceJointeInteriale
{
	private String id;
	private String docID;
	private String nomFichier;
	private Long tailleOctets;
	private String type;
	private List<byte[]> contenu;
}
