/*
 * Declares two-way conversion between the local EchangeInteriale and fr.interiale Echange, and a
 * one-way conversion from fr.interiale SuiviEchange to the local SuiviEchange. Unmapped target
 * properties raise no report, and each source property is null-checked before it is copied.
 */
package com.orange.oab.interiale.ws.echange.mapper;

import com.orange.oab.interiale.ws.echange.model.EchangeInteriale;
import com.orange.oab.interiale.ws.echange.model.SuiviEchange;

import fr.interiale.si.ws.echange.model.Echange;

import org.mapstruct.Mapper;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE, nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS)
public interface EchangeMapper {

    /**
     * Mappers.getMapper loads the class named EchangeMapperImpl from this package and creates it
     * once, when the interface is initialized.
     */
    EchangeMapper INSTANCE = Mappers.getMapper(EchangeMapper.class);

    Echange convertEchangeInterialeToEchange(EchangeInteriale echange);

    EchangeInteriale convertEchangeToEchangeInteriale(Echange echange);

    SuiviEchange convertEchangeToSuiviEchange(fr.interiale.si.ws.echange.model.SuiviEchange suiviEchange);
}
