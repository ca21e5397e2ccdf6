/*
 * Dagger factory for specialty mappers: create() returns a single shared instance of this
 * stateless factory, and every get() builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserSpecialtiesDbToDomainMapper_Factory  implements Factory<UserSpecialtiesDbToDomainMapper>{

    private static final UserSpecialtiesDbToDomainMapper_Factory INSTANCE = new UserSpecialtiesDbToDomainMapper_Factory();

    @Override
    public UserSpecialtiesDbToDomainMapper get() {
        return new UserSpecialtiesDbToDomainMapper();
    }

    public static UserSpecialtiesDbToDomainMapper_Factory create() {
        return INSTANCE;
    }
}
