/*
 * Turns a domain hive-group model into its stored form via the typed Mapper interface, letting the
 * user mapper map whole hive-group lists; null input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.HiveGroup;
import com.brilario.domain.model.user.UserHiveGroupModel;

public final class UserHiveGroupDomainToDbMapper implements Mapper<UserHiveGroupModel, HiveGroup>{

    @Nullable
    @Override
    public HiveGroup map(@Nullable final UserHiveGroupModel userHiveGroupModel) {

        if (userHiveGroupModel != null) {
            HiveGroup.Builder builder = new HiveGroup.Builder();

            // Slug and name are copied as is, with no empty-string defaults.
            builder.slug = userHiveGroupModel.getSlug();
            builder.name = userHiveGroupModel.getName();

            return new HiveGroup(builder, (byte) 0);
        }

        return null;
    }
}
