/*
 * Declares both directions of conversion for a single attachment between PieceJointeInteriale and
 * fr.interiale PieceJointe, with unmapped target properties ignored and a null check before each
 * property copy.
 */
package com.orange.oab.interiale.ws.echange.mapper;

import com.orange.oab.interiale.ws.echange.model.PieceJointeInteriale;

import fr.interiale.si.ws.echange.model.PieceJointe;

import org.mapstruct.Mapper;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE, nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS)
public interface PieceJointeMapper {

    /**
     * Mappers.getMapper loads and creates PieceJointeMapperImpl once, when the interface is
     * initialized.
     */
    PieceJointeMapper INSTANCE = Mappers.getMapper(PieceJointeMapper.class);

    PieceJointe convertPieceJointeInterialeToPieceJoint(PieceJointeInteriale pieceJointeInteriale);

    PieceJointeInteriale convertPieceJointeToPieceJointeInteriale(PieceJointe pieceJointe);
}
