/*
 * Converts a stored UserAvatar into a UserAvatarModel. A null uuid or url becomes an empty string
 * and a null version becomes -1, while a null avatar returns null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserAvatar;
import com.brilario.domain.model.user.UserAvatarModel;

public final class UserAvatarDbToDomainMapper implements Mapper {

    @Override
    public final Object map(Object o) {
        // Raw Mapper entry point: an argument that is not a UserAvatar fails the cast with
        // ClassCastException, and null passes through to the static overload.
        return map((UserAvatar) o);
    }

    public static UserAvatarModel map(final UserAvatar avatar) {
        if (avatar != null) {
            final UserAvatarModel.Builder builder = new UserAvatarModel.Builder();
            builder.uuid = avatar.realmGet$uuid() != null ? avatar.realmGet$uuid() : "";
            builder.url = avatar.realmGet$url() != null ? avatar.realmGet$url() : "";
            builder.version = avatar.realmGet$version() != null ? avatar.realmGet$version() : -1;

            return builder.build();
        } else {
            return null;
        }
    }
}
