/*
 * Category holder with a key, a value and its properties; Lombok generates builder, accessors,
 * equality and constructors.
 */
package com.orange.oab.interiale.nousecrire.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Setter
@Getter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class Categorie {

	String cle;
	String valeur;
	/**
	 * Equality includes this list, so categories with different properties are unequal.
	 */
	List<CategoriePropriete> proprietes;

}
