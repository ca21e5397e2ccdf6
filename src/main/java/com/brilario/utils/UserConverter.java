/*
 * Builds an analytics user from a domain user model. The profession, profession status and each
 * specialty and sub-specialty each become a name/id value pair.
 */
package com.brilario.utils;

import com.brilario.analytics.user.AnalyticsUser;
import com.brilario.analytics.user.AnalyticsUserValue;
import com.brilario.core.list.ListUtils;
import com.brilario.domain.model.user.UserModel;

import java.util.List;

public final class UserConverter {

    public static AnalyticsUser convert(UserModel userModel) {
        // Each specialty entry is mapped to one name/id pair by the same rule as sub-specialties.
        List<AnalyticsUserValue> userSpecialties = ListUtils.map(userModel.getUserSpecialties(), it -> new AnalyticsUserValue(it.getName(), it.getId()));
        List<AnalyticsUserValue> userSubSpecialties = ListUtils.map(userModel.getUserSubSpecialties(), it -> new AnalyticsUserValue(it.getName(), it.getId()));

        // The user id passes through unchanged. Profession and status must be non-null, since each
        // is dereferenced here.
        return new AnalyticsUser(userModel.getUserId(),
                new AnalyticsUserValue(userModel.getProfession().getName(), userModel.getProfession().getId()),
                new AnalyticsUserValue(userModel.getProfessionStatus().getName(), userModel.getProfessionStatus().getId()),
                userSpecialties,
                userSubSpecialties);
    }
}
