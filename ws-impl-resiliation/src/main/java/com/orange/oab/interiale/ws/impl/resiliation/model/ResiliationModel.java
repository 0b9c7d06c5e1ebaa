/*
 * Serializable resiliation record that Jackson maps from French JSON keys. Besides the requested
 * date, reason and risk, it carries admissibility, channel, receipt date and status, plus a member
 * with name, phone and bpu.
 */
package com.orange.oab.interiale.ws.impl.resiliation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Without a builder or all-args constructor, unlike DemandeResiliationModel, instances are filled
 * through the no-arg constructor and setters.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class ResiliationModel implements Serializable {

	private static final long serialVersionUID = -2477613905810192140L;

	@JsonProperty("motif")
	private String reason;

	@JsonProperty("risque")
	private String risk;

	/**
	 * Held as a raw String, so no date parsing or format check happens here, nor for receiptDate.
	 */
	@JsonProperty("dateSouhaitee")
	private String requiredDate;

	@JsonProperty("recevabilite")
	private String admissibility;

	@JsonProperty("canal")
	private String canal;

	@JsonProperty("dateReception")
	private String receiptDate;

	@JsonProperty("etat")
	private String status;

	@JsonProperty("adherent")
	private MemberModel member;


	@Data
	@NoArgsConstructor
	@EqualsAndHashCode
	@ToString
	public static class MemberModel implements Serializable {
		private static final long serialVersionUID = -903511229776151653L;

		@JsonProperty("prenom")
		private String firstName;

		@JsonProperty("nom")
		private String lastName;

		@JsonProperty("telephone")
		private String telephone;

		@JsonProperty("bpu")
		private String bpu;
	}
}
