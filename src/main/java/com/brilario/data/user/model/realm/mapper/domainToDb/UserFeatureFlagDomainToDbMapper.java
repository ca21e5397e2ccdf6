/*
 * Turns a domain feature-flag model into its stored form, copying only the hive visibility value;
 * null input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.FeatureFlag;
import com.brilario.domain.model.user.UserFeatureFlagModel;

public final class UserFeatureFlagDomainToDbMapper implements Mapper {

    @Override
    public final Object map(Object object) {
        // The cast dispatches to the static typed overload, which the user mapper calls directly;
        // a wrong argument type throws ClassCastException.
        return map((UserFeatureFlagModel) object);
    }

    @Nullable
    public static FeatureFlag map(@Nullable final UserFeatureFlagModel userFeatureFlagModel) {

        if (userFeatureFlagModel != null) {
            FeatureFlag.Builder builder = new FeatureFlag.Builder();
            builder.hiveVisible = userFeatureFlagModel.getHiveVisible();
            return builder.build();
        }

        return null;
    }
}
