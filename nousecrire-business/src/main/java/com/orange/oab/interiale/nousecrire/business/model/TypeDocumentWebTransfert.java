/*
 * Pairs a document type identifier with its label; Lombok supplies accessors, equality, a builder
 * and both constructors.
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
public class TypeDocumentWebTransfert {

    String typeDocumentId;

    String typeDocumentLabel;

}
