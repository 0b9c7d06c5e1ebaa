/*
 * Serializable value that holds a document's file name, built with Lombok's builder or either of
 * its two constructors.
 */
package com.orange.oab.interiale.nousecrire.business.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DocumentFO implements Serializable {

	private static final long serialVersionUID = -6190437584021371906L;

	private String fileName;

}
