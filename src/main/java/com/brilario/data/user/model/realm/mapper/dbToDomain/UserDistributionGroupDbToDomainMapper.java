/*
 * Converts a stored UserDistributionGroup into a UserDistributionGroupModel carrying only its
 * name. A null name becomes an empty string, and a null group yields null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserDistributionGroup;
import com.brilario.domain.model.user.UserDistributionGroupModel;

public final class UserDistributionGroupDbToDomainMapper implements Mapper<UserDistributionGroup, UserDistributionGroupModel> {

    @Override
    public UserDistributionGroupModel map(final UserDistributionGroup group) {
        // Being generic and instance-based, this mapper is passed straight to ListUtils.map by
        // UserDbToDomainMapper for the distribution group list.
        if (group != null) {
            final UserDistributionGroupModel.Builder builder = new UserDistributionGroupModel.Builder();
            builder.name = group.realmGet$name() != null ? group.realmGet$name() : "";

            return builder.build();
        } else {
            return null;
        }
    }
}
