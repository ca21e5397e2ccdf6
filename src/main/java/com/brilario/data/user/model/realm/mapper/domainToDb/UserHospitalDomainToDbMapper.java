/*
 * Turns a domain hospital model into its stored form; a null id becomes 0 while the name is copied
 * unchanged, and null input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserHospital;
import com.brilario.domain.model.user.UserHospitalModel;

public final class UserHospitalDomainToDbMapper implements Mapper {

    @Override
    public final Object map(Object object) {
        // The cast routes to the static typed overload; an argument of another type throws
        // ClassCastException.
        return map((UserHospitalModel) object);
    }

    @Nullable
    public static UserHospital map(@Nullable final UserHospitalModel userHospitalModel) {

        if (userHospitalModel != null) {
            UserHospital.Builder builder = new UserHospital.Builder();
            builder.id = userHospitalModel.id != null ? userHospitalModel.id : 0;
            builder.name = userHospitalModel.getName();
            return builder.build();
        }

        return null;
    }
}
