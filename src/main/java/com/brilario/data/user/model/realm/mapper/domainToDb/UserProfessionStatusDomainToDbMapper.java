/*
 * Turns a domain profession-status model into its stored form, copying id and name unchanged;
 * unlike the stored-to-domain direction, no -1 or empty-string defaults are applied, and null
 * input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserProfessionStatus;
import com.brilario.domain.model.user.UserProfessionStatusModel;

public final class UserProfessionStatusDomainToDbMapper implements Mapper {

    @Override
    public final Object map(Object object) {
        // The cast picks the static typed overload rather than recursing; an argument of another
        // type throws ClassCastException.
        return map((UserProfessionStatusModel) object);
    }

    @Nullable
    public static UserProfessionStatus map(@Nullable final UserProfessionStatusModel userProfessionStatusModel) {

        if (userProfessionStatusModel != null) {

            UserProfessionStatus.Builder builder = new UserProfessionStatus.Builder();

            builder.id = userProfessionStatusModel.getId();
            builder.name = userProfessionStatusModel.getName();

            return builder.build();
        }

        return null;
    }
}
