/*
 * Converts whole Echange trees between the fr.interiale and com.orange model packages, and copies
 * a fr.interiale SuiviEchange into the local SuiviEchange. Each public method returns null for a
 * null argument, builds a fresh target, and copies each scalar field only when the source value is
 * non-null. Nested data follows a fixed chain: exchange to message list, message to attachment
 * list, attachment to its contenu list of byte arrays, with one protected helper for each step in
 * each direction. The class has no fields, so the shared INSTANCE carries nothing from one call to
 * the next.
 */
package com.orange.oab.interiale.ws.echange.mapper;

import com.orange.oab.interiale.ws.echange.model.EchangeInteriale;
import com.orange.oab.interiale.ws.echange.model.MessageInteriale;
import com.orange.oab.interiale.ws.echange.model.PieceJointeInteriale;
import com.orange.oab.interiale.ws.echange.model.SuiviEchange;

import fr.interiale.si.ws.echange.model.Echange;
import fr.interiale.si.ws.echange.model.Message;
import fr.interiale.si.ws.echange.model.PieceJointe;

import java.util.ArrayList;
import java.util.List;

public class EchangeMapperImpl implements EchangeMapper {

    /**
     * Worked case: a source with id set, objet null and three messages gives an Echange whose id
     * is copied, whose objet setter is never called, and whose messages is a new three-element
     * list built by messageInterialeListToMessageList.
     */
    @Override
    public Echange convertEchangeInterialeToEchange(EchangeInteriale echangeInteriale) {
        if ( echangeInteriale == null ) {
            return null;
        }

        Echange echange = new Echange();

        // A null source field leaves the target at whatever value new Echange() gave it, so
        // messages is the only property this method can set to null.
        if ( echangeInteriale.getBpuPersonne() != null ) {
            echange.setBpuPersonne( echangeInteriale.getBpuPersonne() );
        }
        if ( echangeInteriale.getCanal() != null ) {
            echange.setCanal( echangeInteriale.getCanal() );
        }
        if ( echangeInteriale.getDateEchange() != null ) {
            echange.setDateEchange( echangeInteriale.getDateEchange() );
        }
        if ( echangeInteriale.getId() != null ) {
            echange.setId( echangeInteriale.getId() );
        }
        // The helper returns null only for a null source list; an empty source list gives a new
        // empty list, not null.
        List<Message> list = messageInterialeListToMessageList( echangeInteriale.getMessages() );
        if ( list != null ) {
            echange.setMessages( list );
        }
        else {
            // Unlike the scalar fields, a missing list is not skipped: the setter is called with
            // null.
            echange.setMessages( null );
        }
        if ( echangeInteriale.getNumEchange() != null ) {
            echange.setNumEchange( echangeInteriale.getNumEchange() );
        }
        if ( echangeInteriale.getObjet() != null ) {
            echange.setObjet( echangeInteriale.getObjet() );
        }
        if ( echangeInteriale.getPriorite() != null ) {
            echange.setPriorite( echangeInteriale.getPriorite() );
        }
        if ( echangeInteriale.getSecteur() != null ) {
            echange.setSecteur( echangeInteriale.getSecteur() );
        }
        if ( echangeInteriale.getStatut() != null ) {
            echange.setStatut( echangeInteriale.getStatut() );
        }
        if ( echangeInteriale.getType() != null ) {
            echange.setType( echangeInteriale.getType() );
        }

        return echange;
    }

    /**
     * Mirror of convertEchangeInterialeToEchange with the same eleven properties and null rules;
     * messages go through messageListToMessageInterialeList, so attachments and their contenu are
     * converted in this direction too.
     */
    @Override
    public EchangeInteriale convertEchangeToEchangeInteriale(Echange echange) {
        if ( echange == null ) {
            return null;
        }

        EchangeInteriale echangeInteriale = new EchangeInteriale();

        if ( echange.getBpuPersonne() != null ) {
            echangeInteriale.setBpuPersonne( echange.getBpuPersonne() );
        }
        if ( echange.getCanal() != null ) {
            echangeInteriale.setCanal( echange.getCanal() );
        }
        if ( echange.getDateEchange() != null ) {
            echangeInteriale.setDateEchange( echange.getDateEchange() );
        }
        if ( echange.getId() != null ) {
            echangeInteriale.setId( echange.getId() );
        }
        List<MessageInteriale> list = messageListToMessageInterialeList( echange.getMessages() );
        if ( list != null ) {
            echangeInteriale.setMessages( list );
        }
        else {
            echangeInteriale.setMessages( null );
        }
        if ( echange.getNumEchange() != null ) {
            echangeInteriale.setNumEchange( echange.getNumEchange() );
        }
        if ( echange.getObjet() != null ) {
            echangeInteriale.setObjet( echange.getObjet() );
        }
        if ( echange.getPriorite() != null ) {
            echangeInteriale.setPriorite( echange.getPriorite() );
        }
        if ( echange.getSecteur() != null ) {
            echangeInteriale.setSecteur( echange.getSecteur() );
        }
        if ( echange.getStatut() != null ) {
            echangeInteriale.setStatut( echange.getStatut() );
        }
        if ( echange.getType() != null ) {
            echangeInteriale.setType( echange.getType() );
        }

        return echangeInteriale;
    }

    /**
     * Only this direction exists for SuiviEchange. The parameter type is fully qualified because
     * both model packages declare a class with that simple name. Ten scalar fields are copied
     * under the usual null check, and no list is involved.
     */
    @Override
    public SuiviEchange convertEchangeToSuiviEchange(fr.interiale.si.ws.echange.model.SuiviEchange suiviEchange) {
        if ( suiviEchange == null ) {
            return null;
        }

        SuiviEchange suiviEchangeInteriale = new SuiviEchange();

        if ( suiviEchange.getNumeroAdherent() != null ) {
            suiviEchangeInteriale.setNumeroAdherent( suiviEchange.getNumeroAdherent() );
        }
        if ( suiviEchange.getBpu() != null ) {
            suiviEchangeInteriale.setBpu( suiviEchange.getBpu() );
        }
        if ( suiviEchange.getDateOuverture() != null ) {
            suiviEchangeInteriale.setDateOuverture( suiviEchange.getDateOuverture() );
        }
        if ( suiviEchange.getDateFermeture() != null ) {
            suiviEchangeInteriale.setDateFermeture( suiviEchange.getDateFermeture() );
        }
        if ( suiviEchange.getId() != null ) {
            suiviEchangeInteriale.setId( suiviEchange.getId() );
        }
        if ( suiviEchange.getObjet() != null ) {
            suiviEchangeInteriale.setObjet( suiviEchange.getObjet() );
        }
        if ( suiviEchange.getOrigine() != null ) {
            suiviEchangeInteriale.setOrigine( suiviEchange.getOrigine() );
        }
        if ( suiviEchange.getTexte() != null ) {
            suiviEchangeInteriale.setTexte( suiviEchange.getTexte() );
        }
        if ( suiviEchange.getStatut() != null ) {
            suiviEchangeInteriale.setStatut( suiviEchange.getStatut() );
        }
        if ( suiviEchange.getType() != null ) {
            suiviEchangeInteriale.setType( suiviEchange.getType() );
        }

        return suiviEchangeInteriale;
    }

    /**
     * Converts one attachment; called once per element by
     * pieceJointeInterialeListToPieceJointeList, so a null element gives null. This helper and the
     * others below repeat the code in MessageMapperImpl and PieceJointeMapperImpl instead of
     * calling those mappers, so a change to message or attachment fields has to be made in each
     * class.
     */
    protected PieceJointe pieceJointeInterialeToPieceJointe(PieceJointeInteriale pieceJointeInteriale) {
        if ( pieceJointeInteriale == null ) {
            return null;
        }

        PieceJointe pieceJointe = new PieceJointe();

        // new ArrayList copies the list but keeps the same byte[] references, so the arrays
        // themselves are not duplicated here; a two-element contenu gives a new two-element list
        // pointing at the same two arrays.
        List<byte[]> list = pieceJointeInteriale.getContenu();
        if ( list != null ) {
            pieceJointe.setContenu( new ArrayList<byte[]>( list ) );
        }
        else {
            // A null contenu is passed on as null rather than skipped, like the other list
            // properties.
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
     * Converts element by element in source order into a list presized to the source size; [a,
     * null, b] gives [A, null, B], keeping both length and positions.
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
     * Copies message scalars, then descends into attachments through the list helper; inside this
     * class it is reached only from messageInterialeListToMessageList.
     */
    protected Message messageInterialeToMessage(MessageInteriale messageInteriale) {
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
        // The source exposes Lu through getLu(), while fr.interiale Message uses isLu() in the
        // reverse direction.
        if ( messageInteriale.getLu() != null ) {
            message.setLu( messageInteriale.getLu() );
        }
        if ( messageInteriale.getOrdre() != null ) {
            message.setOrdre( messageInteriale.getOrdre() );
        }
        // Same rule as for messages: a null pieceJointes list is set as null, an empty one becomes
        // a new empty list.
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
     * Called only from convertEchangeInterialeToEchange; the loop keeps order and null elements.
     */
    protected List<Message> messageInterialeListToMessageList(List<MessageInteriale> list) {
        if ( list == null ) {
            return null;
        }

        List<Message> list1 = new ArrayList<Message>( list.size() );
        for ( MessageInteriale messageInteriale : list ) {
            list1.add( messageInterialeToMessage( messageInteriale ) );
        }

        return list1;
    }

    /**
     * Reverse of pieceJointeInterialeToPieceJointe with the same six properties and the same
     * shallow contenu copy.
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
     * Called only from messageToMessageInteriale; order, size and null elements are kept as in the
     * forward list helper.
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

    /**
     * Reached only from messageListToMessageInterialeList; the same field set as
     * messageInterialeToMessage, read from the fr.interiale side.
     */
    protected MessageInteriale messageToMessageInteriale(Message message) {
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
        // isLu() is compared with null, so it returns an object rather than a primitive boolean; a
        // false value is still copied, and only null is skipped.
        if ( message.isLu() != null ) {
            messageInteriale.setLu( message.isLu() );
        }
        if ( message.getOrdre() != null ) {
            messageInteriale.setOrdre( message.getOrdre() );
        }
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
     * Called only from convertEchangeToEchangeInteriale; a null list gives null, an empty one a
     * new empty list.
     */
    protected List<MessageInteriale> messageListToMessageInterialeList(List<Message> list) {
        if ( list == null ) {
            return null;
        }

        List<MessageInteriale> list1 = new ArrayList<MessageInteriale>( list.size() );
        for ( Message message : list ) {
            list1.add( messageToMessageInteriale( message ) );
        }

        return list1;
    }

}
