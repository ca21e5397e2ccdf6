/*
 * Turns a domain distribution-group model into its stored form by copying only the name, unchanged
 * and with no default; null input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserDistributionGroup;
import com.brilario.domain.model.user.UserDistributionGroupModel;

public final class UserDistributionGroupDomainToDbMapper implements Mapper<UserDistributionGroupModel, UserDistributionGroup> {

    @Nullable
    @Override
    public UserDistributionGroup map(@Nullable final UserDistributionGroupModel userDistributionGroupModel) {

        if (userDistributionGroupModel != null) {
            UserDistributionGroup.Builder builder = new UserDistributionGroup.Builder();
            builder.name = userDistributionGroupModel.getName();
            // The stored object is constructed directly from the filled builder.
            return new UserDistributionGroup(builder, (byte) 0);
        }

        return null;
    }
}
