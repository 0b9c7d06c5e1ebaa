package com.orange.oab.interiale.mescontrats.business.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A school or labelling attestation ready to download: the PDF and the member number that names
 * the file.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AttestationFO {

	private String numAdherent;

	private byte[] document;

}
