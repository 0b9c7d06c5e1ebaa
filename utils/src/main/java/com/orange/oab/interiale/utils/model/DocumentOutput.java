package com.orange.oab.interiale.utils.model;

import lombok.Builder;
import lombok.Data;

/**
 * A document of the Documents and Media library. Equality covers every field, so stream
 * distinct() drops the same document listed twice.
 */
@Data
@Builder
public class DocumentOutput {

	private byte[] content;

	private String fileName;

	private String fileUrl;

}
