/*
 * Dagger factory for profession mappers: create() returns one shared stateless factory, and each
 * get() builds a new mapper instance.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserProfessionDomainToDbMapper_Factory implements Factory<UserProfessionDomainToDbMapper> {

    private static final UserProfessionDomainToDbMapper_Factory INSTANCE = new UserProfessionDomainToDbMapper_Factory();

    @Override
    public UserProfessionDomainToDbMapper get() {
        return new UserProfessionDomainToDbMapper();
    }

    public static UserProfessionDomainToDbMapper_Factory create() {
        return INSTANCE;
    }
}
