/*
 * Declares both directions of conversion between MessageInteriale and fr.interiale Message;
 * unmapped target properties are ignored and each source property is null-checked before it is
 * copied.
 */
package com.orange.oab.interiale.ws.echange.mapper;

import com.orange.oab.interiale.ws.echange.model.MessageInteriale;

import fr.interiale.si.ws.echange.model.Message;

import org.mapstruct.Mapper;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE, nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS)
public interface MessageMapper {

    /**
     * Mappers.getMapper loads and creates MessageMapperImpl once for the whole program.
     */
    MessageMapper INSTANCE = Mappers.getMapper(MessageMapper.class);

    Message convertMessageInterialeToMessage(MessageInteriale messageInteriale);

    MessageInteriale convertMessageToMessageInteriale(Message message);
}
