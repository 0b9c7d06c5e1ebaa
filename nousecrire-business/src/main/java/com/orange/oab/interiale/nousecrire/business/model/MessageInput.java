/*
 * Lombok-generated data holder for one message, with accessors, equals/hashCode, toString, a
 * builder and no-argument and all-argument constructors.
 */
package com.orange.oab.interiale.nousecrire.business.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MessageInput {

    private String dateCreation;

    private String texte;

    private String codeEmetteur;

    private String lu;
}
