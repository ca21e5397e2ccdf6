/*
 * Dagger factory for avatar mappers: create() returns one shared stateless factory, and each get()
 * builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserAvatarDomainToDbMapper_Factory implements Factory<UserAvatarDomainToDbMapper> {

    private static final UserAvatarDomainToDbMapper_Factory INSTANCE = new UserAvatarDomainToDbMapper_Factory();

    @Override
    public UserAvatarDomainToDbMapper get() {
        return new UserAvatarDomainToDbMapper();
    }

    public static UserAvatarDomainToDbMapper_Factory create() {
        return INSTANCE;
    }
}
