/*
 * Converts a stored HiveGroup into a UserHiveGroupModel with a name and a slug, each defaulting to
 * an empty string when null. A null group gives null. Its generic instance form lets
 * UserDbToDomainMapper pass it to ListUtils.map for the hive group list.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.HiveGroup;
import com.brilario.domain.model.user.UserHiveGroupModel;

public final class UserHiveGroupDbToDomainMapper implements Mapper<HiveGroup, UserHiveGroupModel> {

    @Override
    public UserHiveGroupModel map(final HiveGroup hiveGroup) {
        if (hiveGroup != null) {
            final UserHiveGroupModel.Builder builder = new UserHiveGroupModel.Builder();
            builder.name = hiveGroup.realmGet$name() != null ? hiveGroup.realmGet$name() : "";
            builder.slug = hiveGroup.realmGet$slug() != null ? hiveGroup.realmGet$slug() : "";

            return builder.build();
        } else {
            return null;
        }
    }
}
