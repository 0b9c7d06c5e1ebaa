/*
 * Declares the MapStruct conversions between the service-level resiliation models, which keep
 * member data in flat memberX fields, and the wire models, which nest it under a member object.
 * Each @Mapping pairs a flat field with a nested path for one direction, and fields with the same
 * name on both sides are mapped implicitly. Target fields with no source are ignored without a
 * report, and every copy is null-checked, so a null source value leaves its target field unset.
 */
package com.orange.oab.interiale.ws.impl.resiliation.util;

import com.orange.oab.interiale.ws.impl.resiliation.model.DemandeResiliationModel;
import com.orange.oab.interiale.ws.impl.resiliation.model.ResiliationModel;
import com.orange.oab.interiale.ws.resiliation.model.DemandeResiliation;
import com.orange.oab.interiale.ws.resiliation.model.Resiliation;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(
        //on mappe pas les elements non spécifiés
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        // vérification systématique des valeurs null
        nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS
)
public interface ResiliationMapper {
    /**
     * Shared stateless instance; Mappers.getMapper finds ResiliationMapperImpl in this package by
     * its name, so that class has to keep this name and package.
     */
    ResiliationMapper INSTANCE = Mappers.getMapper(ResiliationMapper.class);

    @Mappings(
            {
                    @Mapping(
                            target = "member.firstName",
                            source = "memberFirstName"
                    ),
                    @Mapping(
                            target = "member.lastName",
                            source = "memberLastName"
                    ),
                    @Mapping(
                            target = "member.telephone",
                            source = "memberTelephone"
                    ),
                    @Mapping(
                            target = "member.bpu",
                            source = "memberBpu"
                    )
            }
    )
    ResiliationModel convertToWSOutput(Resiliation resiliation);

    /**
     * A demand carries only the member's BPU, so only that one nested field is mapped; the rest of
     * the nested member stays unset.
     */
    @Mappings(
            {
                    @Mapping(
                            target = "member.bpu",
                            source = "memberBpu"
                    )
            }
    )
    DemandeResiliationModel convertToWSOutput(DemandeResiliation demandeResiliation);

    /**
     * Inverse of the Resiliation mapping: each nested member field is flattened back into its
     * memberX field, and a missing member leaves those fields unset rather than failing.
     */
    @Mappings(
            {
                    @Mapping(
                            source = "member.firstName",
                            target = "memberFirstName"
                    ),
                    @Mapping(
                            source = "member.lastName",
                            target = "memberLastName"
                    ),
                    @Mapping(
                            source = "member.telephone",
                            target = "memberTelephone"
                    ),
                    @Mapping(
                            source = "member.bpu",
                            target = "memberBpu"
                    )
            }
    )
    Resiliation convertToServiceModel(ResiliationModel resiliationModel);

    /**
     * Inverse of the demand mapping: only member.bpu is flattened into memberBpu, and the
     * same-named demand fields are copied implicitly.
     */
    @Mappings(
            @Mapping(
                    source = "member.bpu",
                    target = "memberBpu"
            )
    )
    DemandeResiliation convertToServiceModel(DemandeResiliationModel demandeResiliationModel);
}
