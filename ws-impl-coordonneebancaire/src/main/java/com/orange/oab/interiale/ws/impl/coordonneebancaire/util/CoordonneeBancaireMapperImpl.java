/*
 * Converts bank-account data in both directions between the impl model classes and the like-named
 * classes of the WS model package, implementing CoordonneeBancaireMapper. Each public method
 * returns null for a null argument. Otherwise it builds a new target and copies each field whose
 * source value is non-null, so for a null source field the target keeps whatever its constructor
 * set. Nested objects and lists go through the protected helpers at the bottom: accounts and their
 * versions for convertToWSOutput, and the new RIB for convertToWSINput. The class has no fields,
 * so calls share no state.
 */
package com.orange.oab.interiale.ws.impl.coordonneebancaire.util;

import com.orange.oab.interiale.ws.coordonneebancaire.model.BankAccountModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.BankingDetails;
import com.orange.oab.interiale.ws.coordonneebancaire.model.CompteBancaireModel;
import com.orange.oab.interiale.ws.coordonneebancaire.model.VersionsCompteBancaire;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.CompteBancaire;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.ComptesBancairesAdherent;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.EnregistrerRibModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.NouveauRibModel;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.PaymentMethod;
import com.orange.oab.interiale.ws.impl.coordonneebancaire.model.VersionsRib;

import java.util.ArrayList;
import java.util.List;

public class CoordonneeBancaireMapperImpl implements CoordonneeBancaireMapper {

    /**
     * Maps an adherent's accounts from the impl ComptesBancairesAdherent to the WS
     * BankAccountModel. It copies seven scalar fields, each only when non-null, and then converts
     * the list of accounts.
     */
    @Override
    public BankAccountModel convertToWSOutput(ComptesBancairesAdherent compte) {
        if ( compte == null ) {
            return null;
        }

        BankAccountModel bankAccountModel = new BankAccountModel();

        if ( compte.getId() != null ) {
            bankAccountModel.setId( compte.getId() );
        }
        if ( compte.getClientId() != null ) {
            bankAccountModel.setClientId( compte.getClientId() );
        }
        if ( compte.getGrandRegime() != null ) {
            bankAccountModel.setGrandRegime( compte.getGrandRegime() );
        }
        if ( compte.getSecuCaisse() != null ) {
            bankAccountModel.setSecuCaisse( compte.getSecuCaisse() );
        }
        if ( compte.getArretRelance() != null ) {
            bankAccountModel.setArretRelance( compte.getArretRelance() );
        }
        if ( compte.getArretPrelevement() != null ) {
            bankAccountModel.setArretPrelevement( compte.getArretPrelevement() );
        }
        if ( compte.getCode() != null ) {
            bankAccountModel.setCode( compte.getCode() );
        }
        // Unlike the scalar fields, bankAccounts is always assigned. A null source list sets null
        // explicitly, and an empty list yields an empty list, so callers can tell the two apart.
        // For example, three source accounts with the second one null give a three-element list
        // with null at index 1.
        List<CompteBancaireModel> list = compteBancaireListToCompteBancaireModelList( compte.getBankAccounts() );
        if ( list != null ) {
            bankAccountModel.setBankAccounts( list );
        }
        else {
            bankAccountModel.setBankAccounts( null );
        }

        return bankAccountModel;
    }

    /**
     * Goes in the opposite direction from convertToWSOutput: a WS EnregistrerRibModel becomes the
     * impl class of the same simple name. Only the fully qualified parameter type tells the two
     * apart.
     */
    @Override
    public EnregistrerRibModel convertToWSINput(com.orange.oab.interiale.ws.coordonneebancaire.model.EnregistrerRibModel nouveauRib) {
        if ( nouveauRib == null ) {
            return null;
        }

        EnregistrerRibModel enregistrerRibModel = new EnregistrerRibModel();

        if ( nouveauRib.getRibBuid() != null ) {
            enregistrerRibModel.setRibBuid( nouveauRib.getRibBuid() );
        }
        if ( nouveauRib.getRefBPUPersonne() != null ) {
            enregistrerRibModel.setRefBPUPersonne( nouveauRib.getRefBPUPersonne() );
        }
        // The nested RIB cannot be assigned directly because the two NouveauRibModel classes are
        // distinct types, so it is rebuilt field by field by the helper. When it is null, the
        // setter is skipped and the target keeps its initial value.
        if ( nouveauRib.getNouveauRib() != null ) {
            enregistrerRibModel.setNouveauRib( nouveauRibModelToNouveauRibModel( nouveauRib.getNouveauRib() ) );
        }

        return enregistrerRibModel;
    }

    /**
     * Copies the eighteen PaymentMethod fields into a WS BankingDetails. The reverse method below
     * copies the same eighteen fields, so a round trip keeps every non-null value. Each null value
     * comes back as whatever the new object's constructor leaves.
     */
    @Override
    public BankingDetails convertToServiceModel(PaymentMethod paymentMethod) {
        if ( paymentMethod == null ) {
            return null;
        }

        BankingDetails bankingDetails = new BankingDetails();

        if ( paymentMethod.getBuid() != null ) {
            bankingDetails.setBuid( paymentMethod.getBuid() );
        }
        if ( paymentMethod.getHolderName() != null ) {
            bankingDetails.setHolderName( paymentMethod.getHolderName() );
        }
        if ( paymentMethod.getHolderCivility() != null ) {
            bankingDetails.setHolderCivility( paymentMethod.getHolderCivility() );
        }
        if ( paymentMethod.getDepositType() != null ) {
            bankingDetails.setDepositType( paymentMethod.getDepositType() );
        }
        if ( paymentMethod.getAccountType() != null ) {
            bankingDetails.setAccountType( paymentMethod.getAccountType() );
        }
        if ( paymentMethod.getClassName() != null ) {
            bankingDetails.setClassName( paymentMethod.getClassName() );
        }
        if ( paymentMethod.getCurrency() != null ) {
            bankingDetails.setCurrency( paymentMethod.getCurrency() );
        }
        if ( paymentMethod.getBankCode() != null ) {
            bankingDetails.setBankCode( paymentMethod.getBankCode() );
        }
        if ( paymentMethod.getOfficeCode() != null ) {
            bankingDetails.setOfficeCode( paymentMethod.getOfficeCode() );
        }
        if ( paymentMethod.getAccountNumber() != null ) {
            bankingDetails.setAccountNumber( paymentMethod.getAccountNumber() );
        }
        if ( paymentMethod.getRibKey() != null ) {
            bankingDetails.setRibKey( paymentMethod.getRibKey() );
        }
        if ( paymentMethod.getBic() != null ) {
            bankingDetails.setBic( paymentMethod.getBic() );
        }
        if ( paymentMethod.getIban() != null ) {
            bankingDetails.setIban( paymentMethod.getIban() );
        }
        if ( paymentMethod.getRibKind() != null ) {
            bankingDetails.setRibKind( paymentMethod.getRibKind() );
        }
        if ( paymentMethod.getName() != null ) {
            bankingDetails.setName( paymentMethod.getName() );
        }
        if ( paymentMethod.getBankName() != null ) {
            bankingDetails.setBankName( paymentMethod.getBankName() );
        }
        if ( paymentMethod.getBranchName() != null ) {
            bankingDetails.setBranchName( paymentMethod.getBranchName() );
        }
        if ( paymentMethod.getAddress() != null ) {
            bankingDetails.setAddress( paymentMethod.getAddress() );
        }

        return bankingDetails;
    }

    /**
     * Reverse of convertToServiceModel, from WS BankingDetails to impl PaymentMethod, over the
     * same field set. Here className is set last instead of after accountType. The setters are
     * independent, so the order does not change the result.
     */
    @Override
    public PaymentMethod convertToWsOutPut(BankingDetails bankingDetails) {
        if ( bankingDetails == null ) {
            return null;
        }

        PaymentMethod paymentMethod = new PaymentMethod();

        if ( bankingDetails.getBuid() != null ) {
            paymentMethod.setBuid( bankingDetails.getBuid() );
        }
        if ( bankingDetails.getHolderName() != null ) {
            paymentMethod.setHolderName( bankingDetails.getHolderName() );
        }
        if ( bankingDetails.getHolderCivility() != null ) {
            paymentMethod.setHolderCivility( bankingDetails.getHolderCivility() );
        }
        if ( bankingDetails.getDepositType() != null ) {
            paymentMethod.setDepositType( bankingDetails.getDepositType() );
        }
        if ( bankingDetails.getAccountType() != null ) {
            paymentMethod.setAccountType( bankingDetails.getAccountType() );
        }
        if ( bankingDetails.getCurrency() != null ) {
            paymentMethod.setCurrency( bankingDetails.getCurrency() );
        }
        if ( bankingDetails.getBankCode() != null ) {
            paymentMethod.setBankCode( bankingDetails.getBankCode() );
        }
        if ( bankingDetails.getOfficeCode() != null ) {
            paymentMethod.setOfficeCode( bankingDetails.getOfficeCode() );
        }
        if ( bankingDetails.getAccountNumber() != null ) {
            paymentMethod.setAccountNumber( bankingDetails.getAccountNumber() );
        }
        if ( bankingDetails.getRibKey() != null ) {
            paymentMethod.setRibKey( bankingDetails.getRibKey() );
        }
        if ( bankingDetails.getBic() != null ) {
            paymentMethod.setBic( bankingDetails.getBic() );
        }
        if ( bankingDetails.getIban() != null ) {
            paymentMethod.setIban( bankingDetails.getIban() );
        }
        if ( bankingDetails.getRibKind() != null ) {
            paymentMethod.setRibKind( bankingDetails.getRibKind() );
        }
        if ( bankingDetails.getName() != null ) {
            paymentMethod.setName( bankingDetails.getName() );
        }
        if ( bankingDetails.getBankName() != null ) {
            paymentMethod.setBankName( bankingDetails.getBankName() );
        }
        if ( bankingDetails.getBranchName() != null ) {
            paymentMethod.setBranchName( bankingDetails.getBranchName() );
        }
        if ( bankingDetails.getAddress() != null ) {
            paymentMethod.setAddress( bankingDetails.getAddress() );
        }
        if ( bankingDetails.getClassName() != null ) {
            paymentMethod.setClassName( bankingDetails.getClassName() );
        }

        return paymentMethod;
    }

    /**
     * Converts one version of a RIB into its WS form by copying eight fields. A null element
     * returns null, which is how null entries in a versions list survive as null entries.
     */
    protected VersionsCompteBancaire versionsRibToVersionsCompteBancaire(VersionsRib versionsRib) {
        if ( versionsRib == null ) {
            return null;
        }

        VersionsCompteBancaire versionsCompteBancaire = new VersionsCompteBancaire();

        if ( versionsRib.getId() != null ) {
            versionsCompteBancaire.setId( versionsRib.getId() );
        }
        if ( versionsRib.getVersion() != null ) {
            versionsCompteBancaire.setVersion( versionsRib.getVersion() );
        }
        if ( versionsRib.getEffectiveDate() != null ) {
            versionsCompteBancaire.setEffectiveDate( versionsRib.getEffectiveDate() );
        }
        if ( versionsRib.getEndDate() != null ) {
            versionsCompteBancaire.setEndDate( versionsRib.getEndDate() );
        }
        if ( versionsRib.getHolderName() != null ) {
            versionsCompteBancaire.setHolderName( versionsRib.getHolderName() );
        }
        if ( versionsRib.getrIBKind() != null ) {
            versionsCompteBancaire.setrIBKind( versionsRib.getrIBKind() );
        }
        if ( versionsRib.getiBAN() != null ) {
            versionsCompteBancaire.setiBAN( versionsRib.getiBAN() );
        }
        if ( versionsRib.getbIC() != null ) {
            versionsCompteBancaire.setbIC( versionsRib.getbIC() );
        }

        return versionsCompteBancaire;
    }

    /**
     * Returns null for a null list so that compteBancaireToCompteBancaireModel can pass that null
     * on. Otherwise it returns a new list presized to the source size, in the same order. Each
     * element is converted by versionsRibToVersionsCompteBancaire.
     */
    protected List<VersionsCompteBancaire> versionsRibListToVersionsCompteBancaireList(List<VersionsRib> list) {
        if ( list == null ) {
            return null;
        }

        List<VersionsCompteBancaire> list1 = new ArrayList<VersionsCompteBancaire>( list.size() );
        for ( VersionsRib versionsRib : list ) {
            list1.add( versionsRibToVersionsCompteBancaire( versionsRib ) );
        }

        return list1;
    }

    /**
     * Converts one account from the impl model to the WS model: six scalar fields copied when
     * non-null, then its version history. It is called once per element by
     * compteBancaireListToCompteBancaireModelList.
     */
    protected CompteBancaireModel compteBancaireToCompteBancaireModel(CompteBancaire compteBancaire) {
        if ( compteBancaire == null ) {
            return null;
        }

        CompteBancaireModel compteBancaireModel = new CompteBancaireModel();

        if ( compteBancaire.getId() != null ) {
            compteBancaireModel.setId( compteBancaire.getId() );
        }
        if ( compteBancaire.getHolderName() != null ) {
            compteBancaireModel.setHolderName( compteBancaire.getHolderName() );
        }
        if ( compteBancaire.getiBAN() != null ) {
            compteBancaireModel.setiBAN( compteBancaire.getiBAN() );
        }
        if ( compteBancaire.getbIC() != null ) {
            compteBancaireModel.setbIC( compteBancaire.getbIC() );
        }
        if ( compteBancaire.getBankName() != null ) {
            compteBancaireModel.setBankName( compteBancaire.getBankName() );
        }
        if ( compteBancaire.getrIBKind() != null ) {
            compteBancaireModel.setrIBKind( compteBancaire.getrIBKind() );
        }
        // As with bankAccounts in convertToWSOutput, versions is always set, to null for a null
        // source list and to an empty list for an empty one. For instance, an account with two
        // versions gets a new two-element list of converted versions.
        List<VersionsCompteBancaire> list = versionsRibListToVersionsCompteBancaireList( compteBancaire.getVersions() );
        if ( list != null ) {
            compteBancaireModel.setVersions( list );
        }
        else {
            compteBancaireModel.setVersions( null );
        }

        return compteBancaireModel;
    }

    /**
     * Same contract as versionsRibListToVersionsCompteBancaireList, applied to accounts. A null
     * list returns null, and otherwise the result has one converted entry per source entry, with
     * null entries kept. Each account's nested versions are converted along the way.
     */
    protected List<CompteBancaireModel> compteBancaireListToCompteBancaireModelList(List<CompteBancaire> list) {
        if ( list == null ) {
            return null;
        }

        List<CompteBancaireModel> list1 = new ArrayList<CompteBancaireModel>( list.size() );
        for ( CompteBancaire compteBancaire : list ) {
            list1.add( compteBancaireToCompteBancaireModel( compteBancaire ) );
        }

        return list1;
    }

    /**
     * Rebuilds the WS NouveauRibModel as the impl class of the same name by copying eleven fields
     * when non-null. The source and target are told apart only by their package, hence the suffix
     * on the local variable name.
     */
    protected NouveauRibModel nouveauRibModelToNouveauRibModel(com.orange.oab.interiale.ws.coordonneebancaire.model.NouveauRibModel nouveauRibModel) {
        if ( nouveauRibModel == null ) {
            return null;
        }

        NouveauRibModel nouveauRibModel1 = new NouveauRibModel();

        if ( nouveauRibModel.getName() != null ) {
            nouveauRibModel1.setName( nouveauRibModel.getName() );
        }
        if ( nouveauRibModel.getEffectiveDate() != null ) {
            nouveauRibModel1.setEffectiveDate( nouveauRibModel.getEffectiveDate() );
        }
        if ( nouveauRibModel.getEndDate() != null ) {
            nouveauRibModel1.setEndDate( nouveauRibModel.getEndDate() );
        }
        if ( nouveauRibModel.getHolderName() != null ) {
            nouveauRibModel1.setHolderName( nouveauRibModel.getHolderName() );
        }
        if ( nouveauRibModel.getCurrency() != null ) {
            nouveauRibModel1.setCurrency( nouveauRibModel.getCurrency() );
        }
        if ( nouveauRibModel.getAccountType() != null ) {
            nouveauRibModel1.setAccountType( nouveauRibModel.getAccountType() );
        }
        if ( nouveauRibModel.getDepositType() != null ) {
            nouveauRibModel1.setDepositType( nouveauRibModel.getDepositType() );
        }
        if ( nouveauRibModel.getiBAN() != null ) {
            nouveauRibModel1.setiBAN( nouveauRibModel.getiBAN() );
        }
        if ( nouveauRibModel.getbIC() != null ) {
            nouveauRibModel1.setbIC( nouveauRibModel.getbIC() );
        }
        if ( nouveauRibModel.getrIBKind() != null ) {
            nouveauRibModel1.setrIBKind( nouveauRibModel.getrIBKind() );
        }
        // personTitleEnum is passed across as the same value. This assignment only compiles
        // because both NouveauRibModel classes declare the field with a compatible type. Changing
        // either type means converting the value here.
        if ( nouveauRibModel.getPersonTitleEnum() != null ) {
            nouveauRibModel1.setPersonTitleEnum( nouveauRibModel.getPersonTitleEnum() );
        }

        return nouveauRibModel1;
    }
}
