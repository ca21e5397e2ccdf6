/*
 * Converts a stored UserHospital into a UserHospitalModel with an id and a name, defaulting a null
 * id to -1 and a null name to an empty string. A null hospital gives null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserHospital;
import com.brilario.domain.model.user.UserHospitalModel;

public final class UserHospitalDbToDomainMapper implements Mapper {

    @Override
    public final Object map(Object o) {
        // Raw Mapper bridge: casts to UserHospital, so any other type throws ClassCastException,
        // then delegates to the static overload.
        return map((UserHospital) o);
    }

    public static UserHospitalModel map(final UserHospital hospital) {
        if (hospital != null) {
            final UserHospitalModel.Builder builder = new UserHospitalModel.Builder();
            // Example: a stored hospital with id null and name "X" maps to id -1 and name "X".
            builder.id = hospital.realmGet$id() != null ? hospital.realmGet$id() : -1;
            builder.name = hospital.realmGet$name() != null ? hospital.realmGet$name() : "";

            return builder.build();
        } else {
            return null;
        }
    }
}
