package com.orange.oab.interiale.ws.documentsged.service;

import com.orange.oab.interiale.ws.documentsged.model.Depot;
import com.orange.oab.interiale.ws.documentsged.model.PliGED;

import java.util.List;

/**
 * Service des dépôts de documents en GED. Neither operation declares an exception: a failed
 * listing gives an empty list, a failed recording raises the unchecked client exception.
 */
public interface DocumentGEDService {

	/**
	 * @return les dépôts de la personne, au plus tailleProfondeur selon typeProfondeur
	 */
	List<Depot> listerDepots(String bpu, String typeProfondeur, int tailleProfondeur);

	/**
	 * Enregistre le pli ; historiser le fait apparaître dans les dépôts de sa personne.
	 */
	void enregistrerPliGED(PliGED pliGED, boolean historiser);

}
