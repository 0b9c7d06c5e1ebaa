package com.orange.oab.interiale.ws.echange.model;

import java.util.Date;

import lombok.Data;

/**
 * Suivi d'un échange de l'adhérent, tel que listé par le SI.
 */
@Data
public class SuiviEchange
{
	private String id;
	private String numeroAdherent;
	private String bpu;
	private Date dateOuverture;
	/**
	 * Null tant que l'échange n'est pas clos.
	 */
	private Date dateFermeture;
	private String objet;
	private String origine;
	private String texte;
	private String statut;
	private String type;
}
