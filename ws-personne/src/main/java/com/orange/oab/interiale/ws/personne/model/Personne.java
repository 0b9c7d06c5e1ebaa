package com.orange.oab.interiale.ws.personne.model;

import java.util.Date;

import lombok.Data;

/**
 * Personne physique connue du SI
 */
@Data
public class Personne {

	/**
	 * Identifiant de la personne dans le SI
	 */
	private String bpu;

	/**
	 * Civilité (ex : M., Mme)
	 */
	private String civilite;

	private String nom;

	private String prenom;

	private Date dateNaissance;

	/**
	 * Numéro de sécurité sociale
	 */
	private String nni;

}
