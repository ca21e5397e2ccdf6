/*
 * Converts a stored UserProfession into a UserProfessionModel with an id and a name, defaulting a
 * null id to -1 and a null name to an empty string. A null profession gives null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserProfession;
import com.brilario.domain.model.user.UserProfessionModel;

public final class UserProfessionDbToDomainMapper implements Mapper {

    @Override
    public final Object map(Object o) {
        // Raw Mapper bridge: casts to UserProfession, so any other type throws ClassCastException,
        // then delegates to the static overload.
        return map((UserProfession) o);
    }

    public static UserProfessionModel map(final UserProfession profession) {
        if (profession != null) {
            final UserProfessionModel.Builder builder = new UserProfessionModel.Builder();
            // Example: id 7 with name null maps to id 7 and name "".
            builder.id = profession.realmGet$id() != null ? profession.realmGet$id() : -1;
            builder.name = profession.realmGet$name() != null ? profession.realmGet$name() : "";

            return builder.build();
        } else {
            return null;
        }
    }
}
