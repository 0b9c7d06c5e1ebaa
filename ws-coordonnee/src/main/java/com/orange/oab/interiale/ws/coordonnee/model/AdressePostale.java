package com.orange.oab.interiale.ws.coordonnee.model;

import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeBisVoie;
import com.orange.oab.interiale.ws.coordonnee.model.constant.TypeVoie;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and hash code span all fields, so two addresses differing only in numVoie are unequal.
 * numVoie is an Integer, so null stays distinct from 0. Codes are strings, which keeps leading
 * zeros.
 */
@Data
@EqualsAndHashCode
@ToString
public class AdressePostale {

    /**
     * Informations supplémentaires cplAdr2
     */
    private String cplAdr2;
    
    /**
     * Informations supplémentaires cplAdr3
     */
    private String cplAdr3;
    
    /**
     * Informations supplémentaires cplAdr5
     */
    private String cplAdr5;
    
    /**
     * Code postal
     */
    private String codePostal;
    
    /**
     * Libellé acheminement
     */
    private String libelleAcheminement;
    
    /**
     * Code INSEE de la commune résidence
     */
    private String communeCodeInsee;
    
    /**
     * Numéro voie
     */
    private Integer numVoie;
    
    /**
     * Nom de la voie
     */
    private String nomVoie;
    
    /**
     * Type de voie
     */
    private TypeVoie typeVoie;
    
    /**
     * Type Bis de voie
     */
    private TypeBisVoie typeBisVoie;
    
    
}
