package com.orange.oab.interiale.messervices.juridiques.model;

import lombok.Data;

/**
 * The juridique question form: the member's identity, prefilled from the SI, and what was typed.
 */
@Data
public class ServiceJuridiqueFO {

	private String bpu;

	private String civilite;

	private String nom;

	private String prenom;

	private String email;

	private String confirmEmail;

	private String telephone;

	private String sujet;

	private String question;

	private String dispo;

	private String precision;

}
