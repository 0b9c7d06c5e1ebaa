package com.orange.oab.interiale.ws.contrat.model.constant;

/**
 * Lien familial d'un bénéficiaire avec le membre participant du contrat
 */
public enum TypeLienFamilial {

	MEMBRE_PARTICIPANT, CONJOINT, ENFANT

}
