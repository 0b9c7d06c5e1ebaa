/*
 * Lombok data holder for one document to send: a File together with a name string and a
 * description string.
 */
package com.orange.oab.interiale.nousecrire.business.model;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WebTransfertDocumentInput {

	private File document;

	private String documentName;

	private String description;

}
