/*
 * Converts a stored FeatureFlag into a UserFeatureFlagModel holding only hiveVisible. A null
 * hiveVisible is read as false, and a null flag gives null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.FeatureFlag;
import com.brilario.domain.model.user.UserFeatureFlagModel;

public final class UserFeatureFlagDbToDomainMapper implements Mapper {

    @Override
    public final Object map(Object o) {
        // Raw Mapper bridge: casts to FeatureFlag, throwing ClassCastException for other types,
        // then delegates to the static overload.
        return map((FeatureFlag) o);
    }

    public static UserFeatureFlagModel map(final FeatureFlag featureFlag) {
        if (featureFlag != null) {
            final UserFeatureFlagModel.Builder builder = new UserFeatureFlagModel.Builder();
            builder.hiveVisible = featureFlag.realmGet$hiveVisible() != null ? featureFlag.realmGet$hiveVisible() : false;

            return builder.build();
        } else {
            return null;
        }
    }
}
