/*
 * Dagger factory for sub-specialty mappers; create() always returns the same shared factory, and
 * its get() makes a new mapper on each call.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserSubSpecialtiesDbToDomainMapper_Factory implements Factory<UserSubSpecialtiesDbToDomainMapper> {

    private static final UserSubSpecialtiesDbToDomainMapper_Factory INSTANCE = new UserSubSpecialtiesDbToDomainMapper_Factory();

    @Override
    public UserSubSpecialtiesDbToDomainMapper get() {
        return new UserSubSpecialtiesDbToDomainMapper();
    }

    public static UserSubSpecialtiesDbToDomainMapper_Factory create() {
        return INSTANCE;
    }
}
