/*
 * Input holding one member number; Lombok adds empty and full constructors, a builder and
 * accessors.
 */
package com.orange.oab.interiale.ws.attestationscolaire.model.input;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DownloadByWebServiceInput {
    private String numAdherent;
}
