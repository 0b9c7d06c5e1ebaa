package com.orange.oab.interiale.ws.comptebancaire.model;

import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

/**
 * RefCoordonneeBancaire
 * <p>
 * Resume = Resume de la coordonné bancaire
 */
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class RefCoordonneeBancaire {

    /**
     * bpuPersonne
     */
    @NonNull private String bpuPersonne;

    /**
     * Date de la création de la coordonnée
     */
    @NonNull
    private Date date;

    /**
     * iban de la coordonnée bancaire
     */
    @NonNull
    private String iban;

}
