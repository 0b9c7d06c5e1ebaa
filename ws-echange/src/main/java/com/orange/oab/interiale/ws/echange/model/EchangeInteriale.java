/*
 * Mutable exchange record: Lombok @Data generates getters, setters, equals, hashCode and toString
 * over all fields, including the nested list of MessageInteriale entries.
 */
package com.orange.oab.interiale.ws.echange.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class EchangeInteriale
{
	private  String bpuPersonne;
	private  String canal;
	private  Date dateEchange;
	private  String id;
	private List<MessageInteriale> messages;
	private  String numEchange;
	private  String objet;
	private  String priorite;
	private  String secteur;
	private  String statut;
	private  String type;
 

}
