/*
 * Stand-in for the SI's published echange client (fr.interiale.si.ws.echange), which cannot be had
 * here: written from this project's callers (ws-echange-impl), with only the members they use.
 */
package fr.interiale.si.ws.echange.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Echange {

	private String id;
	private String numEchange;
	private String bpuPersonne;
	private String canal;
	private Date dateEchange;
	private String objet;
	private String priorite;
	private String secteur;
	private String statut;
	private String type;
	private List<Message> messages;
}
