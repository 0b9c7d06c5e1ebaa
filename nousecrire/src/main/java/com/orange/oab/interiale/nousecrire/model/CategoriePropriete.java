/*
 * Key-value pair for one category property, with Lombok-generated builder, accessors, constructors
 * and equality over both fields.
 */
package com.orange.oab.interiale.nousecrire.model;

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
@NoArgsConstructor
@EqualsAndHashCode
@AllArgsConstructor
public class CategoriePropriete {

	String cle;
	String valeur;

}
