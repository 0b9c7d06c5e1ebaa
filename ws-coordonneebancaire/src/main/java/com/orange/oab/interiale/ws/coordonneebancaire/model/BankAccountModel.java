/*
 * Lombok @Data serializable holder for one client record and its list of CompteBancaireModel
 * accounts, with generated getters, setters, equals and hashCode.
 */
package com.orange.oab.interiale.ws.coordonneebancaire.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BankAccountModel implements Serializable {
	
	private static final long serialVersionUID = 920101500794237195L;
	
    private String id;
    private String clientId;
    private String grandRegime;
    private String secuCaisse;
    /**
     * Both flags are boxed Booleans, so each can be null as well as true or false.
     */
    private Boolean arretRelance;
    private Boolean arretPrelevement;
    private String code;
    private List<CompteBancaireModel> bankAccounts;
}
