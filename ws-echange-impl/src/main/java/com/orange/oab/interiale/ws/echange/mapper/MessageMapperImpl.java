/*
 * Converts single messages between fr.interiale Message and the local MessageInteriale, including
 * each message's attachments. Both public methods return null for a null argument, copy each
 * scalar field only when it is non-null, and hand the pieceJointes list to a protected list helper
 * that converts each attachment in order. Attachment contenu lists are copied into new ArrayLists
 * holding the same byte arrays. The class has no fields, so nothing is kept between calls.
 */
package com.orange.oab.interiale.ws.echange.mapper;

import com.orange.oab.interiale.ws.echange.model.MessageInteriale;
import com.orange.oab.interiale.ws.echange.model.PieceJointeInteriale;

import fr.interiale.si.ws.echange.model.Message;
import fr.interiale.si.ws.echange.model.PieceJointe;

import java.util.ArrayList;
import java.util.List;

public class MessageMapperImpl implements MessageMapper {

    /**
     * Worked case: a message with texte set, ordre null and two attachments gives a Message with
     * texte copied, ordre left as new Message() set it, and a new two-element pieceJointes list.
     */
    @Override
    public Message convertMessageInterialeToMessage(MessageInteriale messageInteriale) {
        if ( messageInteriale == null ) {
            return null;
        }

        Message message = new Message();

        if ( messageInteriale.getCodeEmetteur() != null ) {
            message.setCodeEmetteur( messageInteriale.getCodeEmetteur() );
        }
        if ( messageInteriale.getDateCreation() != null ) {
            message.setDateCreation( messageInteriale.getDateCreation() );
        }
        if ( messageInteriale.getId() != null ) {
            message.setId( messageInteriale.getId() );
        }
        // getLu() is read here, while the reverse method reads isLu() on the fr.interiale type;
        // both are null-checked, so false is copied and only null is skipped.
        if ( messageInteriale.getLu() != null ) {
            message.setLu( messageInteriale.getLu() );
        }
        if ( messageInteriale.getOrdre() != null ) {
            message.setOrdre( messageInteriale.getOrdre() );
        }
        // The helper returns null only for a null source list; that null is then passed to the
        // setter explicitly, while an empty list becomes a new empty list.
        List<PieceJointe> list = pieceJointeInterialeListToPieceJointeList( messageInteriale.getPieceJointes() );
        if ( list != null ) {
            message.setPieceJointes( list );
        }
        else {
            message.setPieceJointes( null );
        }
        if ( messageInteriale.getTexte() != null ) {
            message.setTexte( messageInteriale.getTexte() );
        }

        return message;
    }

    /**
     * Mirror of convertMessageInterialeToMessage with the same seven properties, so a round trip
     * keeps every non-null value these methods read.
     */
    @Override
    public MessageInteriale convertMessageToMessageInteriale(Message message) {
        if ( message == null ) {
            return null;
        }

        MessageInteriale messageInteriale = new MessageInteriale();

        if ( message.getCodeEmetteur() != null ) {
            messageInteriale.setCodeEmetteur( message.getCodeEmetteur() );
        }
        if ( message.getDateCreation() != null ) {
            messageInteriale.setDateCreation( message.getDateCreation() );
        }
        if ( message.getId() != null ) {
            messageInteriale.setId( message.getId() );
        }
        if ( message.isLu() != null ) {
            messageInteriale.setLu( message.isLu() );
        }
        if ( message.getOrdre() != null ) {
            messageInteriale.setOrdre( message.getOrdre() );
        }
        // Same list rule as the forward direction: null stays null, and each element, null
        // elements included, is converted in order.
        List<PieceJointeInteriale> list = pieceJointeListToPieceJointeInterialeList( message.getPieceJointes() );
        if ( list != null ) {
            messageInteriale.setPieceJointes( list );
        }
        else {
            messageInteriale.setPieceJointes( null );
        }
        if ( message.getTexte() != null ) {
            messageInteriale.setTexte( message.getTexte() );
        }

        return messageInteriale;
    }

    /**
     * Also used only through the list helper; the same attachment copy exists in EchangeMapperImpl
     * and PieceJointeMapperImpl, so attachment field changes must be repeated there.
     */
    protected PieceJointe pieceJointeInterialeToPieceJointe(PieceJointeInteriale pieceJointeInteriale) {
        if ( pieceJointeInteriale == null ) {
            return null;
        }

        PieceJointe pieceJointe = new PieceJointe();

        // The new ArrayList holds the same byte[] references as the source list, so the arrays
        // themselves are not duplicated here.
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
     * Presized to the source size and filled in source order; [a, null] gives [A, null].
     */
    protected List<PieceJointe> pieceJointeInterialeListToPieceJointeList(List<PieceJointeInteriale> list) {
        if ( list == null ) {
            return null;
        }

        List<PieceJointe> list1 = new ArrayList<PieceJointe>( list.size() );
        for ( PieceJointeInteriale pieceJointeInteriale : list ) {
            list1.add( pieceJointeInterialeToPieceJointe( pieceJointeInteriale ) );
        }

        return list1;
    }

    /**
     * Reverse of pieceJointeInterialeToPieceJointe: the same six properties and the same contenu
     * handling.
     */
    protected PieceJointeInteriale pieceJointeToPieceJointeInteriale(PieceJointe pieceJointe) {
        if ( pieceJointe == null ) {
            return null;
        }

        PieceJointeInteriale pieceJointeInteriale = new PieceJointeInteriale();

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

    /**
     * Called only from convertMessageToMessageInteriale; a null list gives null, not an empty
     * list.
     */
    protected List<PieceJointeInteriale> pieceJointeListToPieceJointeInterialeList(List<PieceJointe> list) {
        if ( list == null ) {
            return null;
        }

        List<PieceJointeInteriale> list1 = new ArrayList<PieceJointeInteriale>( list.size() );
        for ( PieceJointe pieceJointe : list ) {
            list1.add( pieceJointeToPieceJointeInteriale( pieceJointe ) );
        }

        return list1;
    }
}
