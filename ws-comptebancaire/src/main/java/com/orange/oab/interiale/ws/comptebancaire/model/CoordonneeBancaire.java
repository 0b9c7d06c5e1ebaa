package com.orange.oab.interiale.ws.comptebancaire.model;

import java.io.Serializable;

/**
 * Coordonnée bancaire carried by the CompteBancaireService inputs and outputs. No caller reads a
 * field of it yet.
 */
public class CoordonneeBancaire implements Serializable {

	private static final long serialVersionUID = -4417329810652238791L;
}
