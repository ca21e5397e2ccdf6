/*
 * Turns a stored specialty record into a domain model through the typed Mapper interface; null
 * input yields null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserSpecialty;
import com.brilario.domain.model.user.UserSpecialtyModel;

public final class UserSpecialtiesDbToDomainMapper implements Mapper<UserSpecialty, UserSpecialtyModel>{


    @Nullable
    @Override
    public UserSpecialtyModel map(@Nullable final UserSpecialty userSpecialty) {

        if (userSpecialty != null) {

            UserSpecialtyModel.Builder builder = new UserSpecialtyModel.Builder();

            // A null id becomes -1 and a null name becomes an empty string; for example, a record
            // with id 7 and no name maps to id 7 and name "".
            builder.id = userSpecialty.realmGet$id() != null ? userSpecialty.realmGet$id() : -1;
            builder.name = userSpecialty.realmGet$name() != null ? userSpecialty.realmGet$name() : "";

            return builder.build();
        }

        return null;
    }
}
