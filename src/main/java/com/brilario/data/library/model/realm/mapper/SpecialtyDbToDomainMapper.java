/*
 * Converts a stored Specialty into a SpecialtyModel by copying the uuid, name and icon directly.
 * The procedure headers are mapped through the injected ProcedureHeaderDbToDomainMapper, which in
 * turn converts each header's icon with the asset mapper, giving a two-level chain of conversions.
 */
package com.brilario.data.library.model.realm.mapper;

import com.brilario.core.Mapper;
import com.brilario.core.list.ListUtils;
import com.brilario.data.library.model.realm.Specialty;
import com.brilario.domain.model.library.ProcedureHeaderModel;
import com.brilario.domain.model.library.SpecialtyModel;

import java.util.Collections;

import javax.inject.Inject;

public final class SpecialtyDbToDomainMapper implements Mapper<Specialty,SpecialtyModel> {
    private final ProcedureHeaderDbToDomainMapper procedureHeaderDbToDomainMapper;

    @Inject
    public SpecialtyDbToDomainMapper(ProcedureHeaderDbToDomainMapper procedureHeaderDbToDomainMapper) {
        this.procedureHeaderDbToDomainMapper = procedureHeaderDbToDomainMapper;
    }

    @Override
    public SpecialtyModel map(Specialty toMap) {
       // A null specialty returns a builder-default model, and the header mapper is not called.
       if (toMap == null){
           return new SpecialtyModel.Builder().build();
       }
        SpecialtyModel.Builder builder = new SpecialtyModel.Builder();
        builder.uuid = toMap.getUuid();
        builder.name = toMap.getName();
        // The icon is assigned without going through the asset mapper, so the source value reaches
        // the model unchanged.
        builder.icon = toMap.getIcon();
        // A null header list becomes the immutable empty list from Collections. Otherwise the list
        // and the header mapper are passed to ListUtils.map.
        builder.procedureHeaderModels = toMap.getProcedureHeaders() != null ? ListUtils.map(toMap.getProcedureHeaders(), procedureHeaderDbToDomainMapper) : Collections.<ProcedureHeaderModel>emptyList();
        return builder.build();
    }

}
