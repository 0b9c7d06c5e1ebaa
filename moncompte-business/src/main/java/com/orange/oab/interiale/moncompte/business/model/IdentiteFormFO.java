/*
 * Lombok data object, built or set field by field, holding a member's number, names and email.
 */
package com.orange.oab.interiale.moncompte.business.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IdentiteFormFO {

	private String numeroAdherent;

	private String nom;

	private String prenom;

	private String email;

}
