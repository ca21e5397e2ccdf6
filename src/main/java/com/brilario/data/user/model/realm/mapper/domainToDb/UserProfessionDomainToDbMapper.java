/*
 * Turns a domain profession model into its stored form, copying id and name unchanged with no
 * defaults; null input yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserProfession;
import com.brilario.domain.model.user.UserProfessionModel;

public final class UserProfessionDomainToDbMapper implements Mapper {

    @Override
    public final Object map(Object object) {
        // The cast selects the static typed overload, which the user mapper calls directly; any
        // other argument type throws ClassCastException.
        return map((UserProfessionModel) object);
    }

    @Nullable
    public static UserProfession map(@Nullable final UserProfessionModel userProfessionModel) {

        if (userProfessionModel != null) {

            UserProfession.Builder builder = new UserProfession.Builder();

            builder.id = userProfessionModel.getId();
            builder.name = userProfessionModel.getName();

            return builder.build();
        }

        return null;
    }
}
