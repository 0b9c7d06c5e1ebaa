package com.orange.oab.interiale.ws.coordonnee.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok equality and hash code cover every field, including id and the nested adressePostale.
 * Changing a field after storing an instance in a hash-based collection breaks lookups.
 */
@Data
@EqualsAndHashCode
@ToString
public class Adresse {

    /**
     * Identifiant unique d'une adresse personne
     */
    private String id;
    
    /**
     * Infos supplémentaire (étage, porte...)
     */
    private String ligne2;
    
    /**
     * N° et lieu-dit
     */
    private String ligne3;
   
    /**
     * Libellé destinataire
     */
    private String ligne4;
    
    /**
     * Niveau 4 informations d'adresse annexe (PO box, bâtiment, appartement...)
     */
    private String ligne5;
    
    /**
     * Adresse ?textuelle?
     */
    private String ligne6;
    
    /**
     * code pays au format 3ch
     */
    private String codePays;
    
    /**
     * Adresse postale
     */
    private AdressePostale adressePostale;
	
	
}
