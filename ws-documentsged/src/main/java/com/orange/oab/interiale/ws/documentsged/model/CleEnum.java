package com.orange.oab.interiale.ws.documentsged.model;

/**
 * Clés des métadonnées d'un document GED
 */
public enum CleEnum {

	PERS_NOM, PERS_PRENOM, PERS_RANG, PERS_NNI, DOC_COMMENTAIRE

}
