/*
 * Serializable request for a resiliation demand. Jackson maps the French JSON keys to English
 * fields, Lombok generates the builder, accessors and equality, and the nested member carries only
 * the bpu.
 */
package com.orange.oab.interiale.ws.impl.resiliation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class DemandeResiliationModel implements Serializable {

	private static final long serialVersionUID = -329326027654798753L;

	/**
	 * Typed as Date, unlike the String dates in ResiliationModel, so its JSON form depends on the
	 * Jackson date settings in use.
	 */
	@JsonProperty("dateSouhaitee")
	private Date requiredDate;

	@JsonProperty("motif")
	private String reason;

	@JsonProperty("risque")
	private String risk;

	@JsonProperty("adherent")
	private MemberModel member;

	@Data
	@Builder
	@NoArgsConstructor
	@AllArgsConstructor
	@EqualsAndHashCode
	@ToString
	public static class MemberModel implements Serializable {
		private static final long serialVersionUID = -903511229776151653L;

		@JsonProperty("bpu")
		private String bpu;
	}
}
