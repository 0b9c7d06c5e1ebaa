/*
 * Declares a class with no fields or methods.
 */
package com.orange.oab.interiale.ws.coordonneebancaire.model;

public class BankAccountPost {
	
}
