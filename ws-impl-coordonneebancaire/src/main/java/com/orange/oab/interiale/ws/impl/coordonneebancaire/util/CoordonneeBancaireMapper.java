package com.orange.oab.interiale.ws.impl.coordonneebancaire.util;

import com.orange.oab.interiale.ws.coordonneebancaire.model.BankAccountModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankingDetails;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.ComptesBancairesAdherent;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.EnregistrerRibModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.PaymentMethod;

import org.mapstruct.Mapper;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * Cette  interface Mapper utilise la libraire MapStruct afin de transfoemer
 * les objets métiers en des modèles de données pour les exposer via des WS
 * et vice-versa
 */

@Mapper(
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS)
public interface CoordonneeBancaireMapper {
    /**
     * Permet de récupérer l'instance  de la classe
     */
    CoordonneeBancaireMapper INSTANCE = Mappers.getMapper(CoordonneeBancaireMapper.class);

    /**
     * Cette méthode permet de convertir des objet métier vers un wsOutPut
     * @param compte de type {@link ComptesBancairesAdherent}
     * @return un objet de type {@link BankAccountModel}
     */
    BankAccountModel convertToWSOutput(ComptesBancairesAdherent compte);

    /**
     * Cette méthode permet de convertir un wsInPut vers métier
     * @param nouveauRib
     * @return un objet de type {@link EnregistrerRibModel} représentant un métier
     */
    EnregistrerRibModel convertToWSINput(com.orange.oab.interiale.ws.coordonneebancaire.model.EnregistrerRibModel nouveauRib);

    /**
     * Cette méthode permet de transformer un objet de type {@link PaymentMethod} en objet de type {@link BankingDetails}
     * @param paymentMethod
     * @return un objet de {@link BankingDetails}
     */
    BankingDetails convertToServiceModel(PaymentMethod paymentMethod);

    /**
     * Cette méthode permet de transformer un objet de type {@link BankingDetails} en objet de type {@link PaymentMethod}
     * @param bankingDetails
     * @return un objet de {@link PaymentMethod}
     */
    PaymentMethod convertToWsOutPut(BankingDetails bankingDetails);
}
