/*
 * Turns a stored sub-specialty record into a domain model through the typed Mapper interface; null
 * input yields null rather than an empty model.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserSubSpecialty;
import com.brilario.domain.model.user.UserSubSpecialtyModel;

public final class UserSubSpecialtiesDbToDomainMapper implements Mapper<UserSubSpecialty, UserSubSpecialtyModel> {

    @Nullable
    @Override
    public UserSubSpecialtyModel map(@Nullable final UserSubSpecialty userSubSpecialty) {

        if (userSubSpecialty != null) {

            UserSubSpecialtyModel.Builder builder = new UserSubSpecialtyModel.Builder();

            // Missing values get fixed defaults: a null id becomes -1 and a null name becomes an
            // empty string.
            builder.id = userSubSpecialty.realmGet$id() != null ? userSubSpecialty.realmGet$id() : -1;
            builder.name = userSubSpecialty.realmGet$name() != null ? userSubSpecialty.realmGet$name() : "";

            return builder.build();
        }

        return null;
    }
}
