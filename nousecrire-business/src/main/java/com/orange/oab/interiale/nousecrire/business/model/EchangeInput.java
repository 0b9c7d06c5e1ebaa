/*
 * Lombok bean holding one exchange's type, text date, bpu, subject and nested message.
 */
package com.orange.oab.interiale.nousecrire.business.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EchangeInput {

	private String type;
	private String dateEchange;
	private String bpu;
	private String objet;
	private MessageInput message;

}
