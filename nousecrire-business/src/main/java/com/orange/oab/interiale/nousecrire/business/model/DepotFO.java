/*
 * Serializable output bean for one request, with its documents and its dates in both raw and
 * formatted forms; Lombok generates accessors, equality, a builder and both constructors.
 */
package com.orange.oab.interiale.nousecrire.business.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Object de sortie
 * 
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DepotFO implements Serializable {

    /**
     * pour la sérializable
     */
	private static final long serialVersionUID = 5121343334997250427L;

	private List<DocumentFO> documents;
	private Date dateCreation;
	/**
	 * Text form of dateCreation; nothing here keeps the two in step, so code that sets one must
	 * also set the other.
	 */
	private String formattedDateCreation;
	private String formattedDateDemande;
	private String bpu;
	private String numeroAdherent;
	private String idPli;
	private String statut;
	private String type;
	private String nom;
	private String prenom;
	private String objet;
	private String reference;
	private String origine;
	private Date dateFermeture;
	private String formattedDateFermeture;
	private String message;
    private String reponseMsg;
	/**
	 * Primitive flags that default to false when they are not set.
	 */
	private boolean demandeTraite;
	private boolean demandeEnAttente;

}
