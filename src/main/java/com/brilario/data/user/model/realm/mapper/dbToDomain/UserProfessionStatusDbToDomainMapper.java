/*
 * Turns a stored profession-status record into a domain model, filling a null id with -1 and a
 * null name with an empty string; null input gives null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserProfessionStatus;
import com.brilario.domain.model.user.UserProfessionStatusModel;

public final class UserProfessionStatusDbToDomainMapper implements Mapper {

    @Override
    public final Object map(Object object) {
        // The cast selects the static typed overload, so this raw entry point delegates instead of
        // recursing; an argument of another type throws ClassCastException.
        return map((UserProfessionStatus) object);
    }

    @Nullable
    public static UserProfessionStatusModel map(@Nullable final UserProfessionStatus userProfessionStatus) {

        if (userProfessionStatus != null) {

            UserProfessionStatusModel.Builder builder = new UserProfessionStatusModel.Builder();

            builder.id = userProfessionStatus.realmGet$id() != null ? userProfessionStatus.realmGet$id() : -1;
            builder.name = userProfessionStatus.realmGet$name() != null ? userProfessionStatus.realmGet$name() : "";

            return builder.build();
        }

        return null;
    }
}
