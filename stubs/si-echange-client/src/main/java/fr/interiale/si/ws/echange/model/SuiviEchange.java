/*
 * Stand-in for the SI's published echange client (fr.interiale.si.ws.echange), which cannot be had
 * here: written from this project's callers (ws-echange-impl), with only the members they use.
 */
package fr.interiale.si.ws.echange.model;

import java.util.Date;

import lombok.Data;

@Data
public class SuiviEchange {

	private String id;
	private String numeroAdherent;
	private String bpu;
	private Date dateOuverture;
	private Date dateFermeture;
	private String objet;
	private String origine;
	private String texte;
	private String statut;
	private String type;
}
