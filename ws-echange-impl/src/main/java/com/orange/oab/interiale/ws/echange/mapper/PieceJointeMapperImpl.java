/*
 * Converts one attachment at a time between fr.interiale PieceJointe and the local
 * PieceJointeInteriale, with the same rules both ways: a null argument gives null, scalar fields
 * are copied only when non-null, and contenu is copied into a new list. No list of attachments is
 * handled here; callers loop themselves.
 */
package com.orange.oab.interiale.ws.echange.mapper;

import com.orange.oab.interiale.ws.echange.model.PieceJointeInteriale;

import fr.interiale.si.ws.echange.model.PieceJointe;

import java.util.ArrayList;
import java.util.List;

public class PieceJointeMapperImpl implements PieceJointeMapper {

    @Override
    public PieceJointe convertPieceJointeInterialeToPieceJoint(PieceJointeInteriale pieceJointeInteriale) {
        if ( pieceJointeInteriale == null ) {
            return null;
        }

        PieceJointe pieceJointe = new PieceJointe();

        // new ArrayList copies the list itself but keeps the byte[] references, so a contenu of
        // two arrays gives a new two-element list over the same two arrays. A null contenu is
        // passed to the setter as null instead of being skipped.
        List<byte[]> list = pieceJointeInteriale.getContenu();
        if ( list != null ) {
            pieceJointe.setContenu( new ArrayList<byte[]>( list ) );
        }
        else {
            pieceJointe.setContenu( null );
        }
        if ( pieceJointeInteriale.getDocID() != null ) {
            pieceJointe.setDocID( pieceJointeInteriale.getDocID() );
        }
        if ( pieceJointeInteriale.getId() != null ) {
            pieceJointe.setId( pieceJointeInteriale.getId() );
        }
        if ( pieceJointeInteriale.getNomFichier() != null ) {
            pieceJointe.setNomFichier( pieceJointeInteriale.getNomFichier() );
        }
        if ( pieceJointeInteriale.getTailleOctets() != null ) {
            pieceJointe.setTailleOctets( pieceJointeInteriale.getTailleOctets() );
        }
        if ( pieceJointeInteriale.getType() != null ) {
            pieceJointe.setType( pieceJointeInteriale.getType() );
        }

        return pieceJointe;
    }

    /**
     * Reverse of convertPieceJointeInterialeToPieceJoint with the same six properties, so the two
     * methods round-trip every non-null value.
     */
    @Override
    public PieceJointeInteriale convertPieceJointeToPieceJointeInteriale(PieceJointe pieceJointe) {
        if ( pieceJointe == null ) {
            return null;
        }

        PieceJointeInteriale pieceJointeInteriale = new PieceJointeInteriale();

        // Same shallow copy as the forward direction: the arrays are shared, only the list is new.
        List<byte[]> list = pieceJointe.getContenu();
        if ( list != null ) {
            pieceJointeInteriale.setContenu( new ArrayList<byte[]>( list ) );
        }
        else {
            pieceJointeInteriale.setContenu( null );
        }
        if ( pieceJointe.getDocID() != null ) {
            pieceJointeInteriale.setDocID( pieceJointe.getDocID() );
        }
        if ( pieceJointe.getId() != null ) {
            pieceJointeInteriale.setId( pieceJointe.getId() );
        }
        if ( pieceJointe.getNomFichier() != null ) {
            pieceJointeInteriale.setNomFichier( pieceJointe.getNomFichier() );
        }
        if ( pieceJointe.getTailleOctets() != null ) {
            pieceJointeInteriale.setTailleOctets( pieceJointe.getTailleOctets() );
        }
        if ( pieceJointe.getType() != null ) {
            pieceJointeInteriale.setType( pieceJointe.getType() );
        }

        return pieceJointeInteriale;
    }
}
