/*
 * Implements ResiliationMapper with explicit field copies. Each public method returns null for
 * null input; otherwise it creates a new target object and copies every non-null source field,
 * skipping null ones. Flat-to-nested conversions build the member object through a protected
 * helper. Nested-to-flat conversions read member fields through private null-safe getters, so a
 * model without a member converts without throwing. Because null values are skipped rather than
 * written, a skipped target field keeps whatever value its new object starts with.
 */
package com.orange.oab.interiale.ws.impl.resiliation.util;

import com.orange.oab.interiale.ws.impl.resiliation.model.DemandeResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.model.ResiliationModel;
import com.orange.oab.interiale.ws.resiliation.model.DemandeResiliation;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;

public class ResiliationMapperImpl implements ResiliationMapper {

    /**
     * member is always set here, because a non-null Resiliation always yields a non-null
     * MemberModel. Example: memberBpu X with null names gives a member whose only set field is bpu
     * X, while reason, risk and the other fields are copied only when non-null.
     */
    @Override
    public ResiliationModel convertToWSOutput(final Resiliation resiliation) {
        if (resiliation == null) {
            return null;
        }

        ResiliationModel resiliationModel = new ResiliationModel();

        resiliationModel.setMember(resiliationToMemberModel(resiliation));
        if (resiliation.getReason() != null) {
            resiliationModel.setReason(resiliation.getReason());
        }
        if (resiliation.getRisk() != null) {
            resiliationModel.setRisk(resiliation.getRisk());
        }
        if (resiliation.getRequiredDate() != null) {
            resiliationModel.setRequiredDate(resiliation.getRequiredDate());
        }
        if (resiliation.getAdmissibility() != null) {
            resiliationModel.setAdmissibility(resiliation.getAdmissibility());
        }
        if (resiliation.getCanal() != null) {
            resiliationModel.setCanal(resiliation.getCanal());
        }
        if (resiliation.getReceiptDate() != null) {
            resiliationModel.setReceiptDate(resiliation.getReceiptDate());
        }
        if (resiliation.getStatus() != null) {
            resiliationModel.setStatus(resiliation.getStatus());
        }

        return resiliationModel;
    }

    /**
     * Only memberBpu reaches the nested member, and only required date, reason and risk are
     * copied; no other member field of the wire model is set on this path.
     */
    @Override
    public DemandeResiliationModel convertToWSOutput(final DemandeResiliation demandeResiliation) {
        if (demandeResiliation == null) {
            return null;
        }

        DemandeResiliationModel demandeResiliationModel = new DemandeResiliationModel();

        demandeResiliationModel.setMember(demandeResiliationToMemberModel(demandeResiliation));
        if (demandeResiliation.getRequiredDate() != null) {
            demandeResiliationModel.setRequiredDate(demandeResiliation.getRequiredDate());
        }
        if (demandeResiliation.getReason() != null) {
            demandeResiliationModel.setReason(demandeResiliation.getReason());
        }
        if (demandeResiliation.getRisk() != null) {
            demandeResiliationModel.setRisk(demandeResiliation.getRisk());
        }

        return demandeResiliationModel;
    }

    /**
     * Flattens the four member fields through the null-safe getters, then copies the seven
     * remaining fields one by one. Admissibility, canal, receipt date and status exist only on the
     * full model and have no counterpart in a demand.
     */
    @Override
    public Resiliation convertToServiceModel(final ResiliationModel resiliationModel) {
        if (resiliationModel == null) {
            return null;
        }

        Resiliation resiliation = new Resiliation();

        // Each getter returns null when the member is missing, so a model without a member
        // produces a Resiliation whose four memberX fields are simply left unset.
        String memberFirstName = resiliationModelMemberFirstName(resiliationModel);
        if (memberFirstName != null) {
            resiliation.setMemberFirstName(memberFirstName);
        }
        String memberTelephone = resiliationModelMemberTelephone(resiliationModel);
        if (memberTelephone != null) {
            resiliation.setMemberTelephone(memberTelephone);
        }
        String memberBpu = resiliationModelMemberBpu(resiliationModel);
        if (memberBpu != null) {
            resiliation.setMemberBpu(memberBpu);
        }
        String memberLastName = resiliationModelMemberLastName(resiliationModel);
        if (memberLastName != null) {
            resiliation.setMemberLastName(memberLastName);
        }
        if (resiliationModel.getReason() != null) {
            resiliation.setReason(resiliationModel.getReason());
        }
        if (resiliationModel.getRisk() != null) {
            resiliation.setRisk(resiliationModel.getRisk());
        }
        if (resiliationModel.getRequiredDate() != null) {
            resiliation.setRequiredDate(resiliationModel.getRequiredDate());
        }
        if (resiliationModel.getAdmissibility() != null) {
            resiliation.setAdmissibility(resiliationModel.getAdmissibility());
        }
        if (resiliationModel.getCanal() != null) {
            resiliation.setCanal(resiliationModel.getCanal());
        }
        if (resiliationModel.getReceiptDate() != null) {
            resiliation.setReceiptDate(resiliationModel.getReceiptDate());
        }
        if (resiliationModel.getStatus() != null) {
            resiliation.setStatus(resiliationModel.getStatus());
        }

        return resiliation;
    }

    /**
     * Reads only the member BPU and the three demand fields (required date, reason, risk); a null
     * member or BPU leaves memberBpu unset.
     */
    @Override
    public DemandeResiliation convertToServiceModel(final DemandeResiliationModel resiliationModel) {
        if (resiliationModel == null) {
            return null;
        }

        DemandeResiliation demandeResiliation = new DemandeResiliation();

        String memberBpu = demandeResiliationModelMemberBpu(resiliationModel);
        if (memberBpu != null) {
            demandeResiliation.setMemberBpu(memberBpu);
        }
        if (resiliationModel.getRequiredDate() != null) {
            demandeResiliation.setRequiredDate(resiliationModel.getRequiredDate());
        }
        if (resiliationModel.getReason() != null) {
            demandeResiliation.setReason(resiliationModel.getReason());
        }
        if (resiliationModel.getRisk() != null) {
            demandeResiliation.setRisk(resiliationModel.getRisk());
        }

        return demandeResiliation;
    }

    /**
     * Never returns null for a non-null source: an empty MemberModel is produced even when all
     * four member fields are null, so the target's member is non-null whenever the source is.
     */
    protected ResiliationModel.MemberModel resiliationToMemberModel(Resiliation resiliation) {
        if (resiliation == null) {
            return null;
        }

        ResiliationModel.MemberModel memberModel = new ResiliationModel.MemberModel();

        if (resiliation.getMemberFirstName() != null) {
            memberModel.setFirstName(resiliation.getMemberFirstName());
        }
        if (resiliation.getMemberTelephone() != null) {
            memberModel.setTelephone(resiliation.getMemberTelephone());
        }
        if (resiliation.getMemberBpu() != null) {
            memberModel.setBpu(resiliation.getMemberBpu());
        }
        if (resiliation.getMemberLastName() != null) {
            memberModel.setLastName(resiliation.getMemberLastName());
        }

        return memberModel;
    }

    /**
     * Same rule as resiliationToMemberModel, restricted to the BPU: a demand with a null BPU still
     * yields an empty, non-null member.
     */
    protected DemandeResiliationModel.MemberModel demandeResiliationToMemberModel(DemandeResiliation demandeResiliation) {
        if (demandeResiliation == null) {
            return null;
        }

        DemandeResiliationModel.MemberModel memberModel = new DemandeResiliationModel.MemberModel();

        if (demandeResiliation.getMemberBpu() != null) {
            memberModel.setBpu(demandeResiliation.getMemberBpu());
        }

        return memberModel;
    }

    /**
     * Walks from the model to the member to the field and returns null at the first missing link;
     * for example, a model whose member is null gives null without calling getFirstName.
     */
    private String resiliationModelMemberFirstName(ResiliationModel resiliationModel) {
        if (resiliationModel == null) {
            return null;
        }
        ResiliationModel.MemberModel member = resiliationModel.getMember();
        if (member == null) {
            return null;
        }
        String firstName = member.getFirstName();
        if (firstName == null) {
            return null;
        }
        return firstName;
    }

    /**
     * Same null-safe walk as resiliationModelMemberFirstName, ending at the telephone.
     */
    private String resiliationModelMemberTelephone(ResiliationModel resiliationModel) {
        if (resiliationModel == null) {
            return null;
        }
        ResiliationModel.MemberModel member = resiliationModel.getMember();
        if (member == null) {
            return null;
        }
        String telephone = member.getTelephone();
        if (telephone == null) {
            return null;
        }
        return telephone;
    }

    /**
     * Same null-safe walk, ending at the BPU that the service layer exposes as memberBpu.
     */
    private String resiliationModelMemberBpu(ResiliationModel resiliationModel) {
        if (resiliationModel == null) {
            return null;
        }
        ResiliationModel.MemberModel member = resiliationModel.getMember();
        if (member == null) {
            return null;
        }
        String bpu = member.getBpu();
        if (bpu == null) {
            return null;
        }
        return bpu;
    }

    /**
     * Same null-safe walk, ending at the last name.
     */
    private String resiliationModelMemberLastName(ResiliationModel resiliationModel) {
        if (resiliationModel == null) {
            return null;
        }
        ResiliationModel.MemberModel member = resiliationModel.getMember();
        if (member == null) {
            return null;
        }
        String lastName = member.getLastName();
        if (lastName == null) {
            return null;
        }
        return lastName;
    }

    /**
     * Same null-safe walk for the demand wire model, whose member class is distinct from
     * ResiliationModel.MemberModel and offers only the BPU here.
     */
    private String demandeResiliationModelMemberBpu(DemandeResiliationModel demandeResiliationModel) {
        if (demandeResiliationModel == null) {
            return null;
        }
        DemandeResiliationModel.MemberModel member = demandeResiliationModel.getMember();
        if (member == null) {
            return null;
        }
        String bpu = member.getBpu();
        if (bpu == null) {
            return null;
        }
        return bpu;
    }
}
