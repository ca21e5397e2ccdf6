/*
 * Turns a domain avatar model into its stored form, replacing a null uuid or url with an empty
 * string and a null version with 0; null input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserAvatar;
import com.brilario.domain.model.user.UserAvatarModel;

public final class UserAvatarDomainToDbMapper implements Mapper {

    @Override
    public final Object map(Object object) {
        // The cast routes to the static typed overload, which the user mapper also calls directly;
        // an argument of another type throws ClassCastException.
        return map((UserAvatarModel) object);
    }

    @Nullable
    public static UserAvatar map(@Nullable final UserAvatarModel userAvatarModel) {

        if (userAvatarModel != null) {

            UserAvatar.Builder builder = new UserAvatar.Builder();

            builder.uuid = userAvatarModel.uuid != null ? userAvatarModel.uuid : "";
            builder.url = userAvatarModel.url != null ? userAvatarModel.url : "";
            builder.version = userAvatarModel.version != null ? userAvatarModel.version : 0;

            return builder.build();
        }

        return null;
    }
}
