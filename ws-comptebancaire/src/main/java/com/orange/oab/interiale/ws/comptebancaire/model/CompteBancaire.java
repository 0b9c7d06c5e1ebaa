package com.orange.oab.interiale.ws.comptebancaire.model;

import java.io.Serializable;

/**
 * Compte bancaire carried by the CompteBancaireService inputs and outputs. No caller reads a
 * field of it yet.
 */
public class CompteBancaire implements Serializable {

	private static final long serialVersionUID = 6381204571928375416L;
}
