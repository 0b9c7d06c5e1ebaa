/*
 * Sorts deposits by creation date, newest first.
 */
package com.orange.oab.interiale.nousecrire.comparator;

import com.orange.oab.interiale.nousecrire.business.model.DepotFO;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts by creation date, most recent first.
 */
public class DepotFOCreationDateComparator implements Comparator<DepotFO>, Serializable {

	private static final long serialVersionUID = -8018499437682178409L;

	@Override
	public int compare(DepotFO o1, DepotFO o2) {
		// Multiplying by -1 reverses compareTo, so a later date sorts before an earlier one; both
		// dates must be non-null or compareTo throws.
		return o1.getDateCreation().compareTo(o2.getDateCreation()) * -1;
	}

}
