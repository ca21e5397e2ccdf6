/*
 * Dagger factory for feature-flag mappers: create() returns one shared stateless factory, and each
 * get() builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserFeatureFlagDomainToDbMapper_Factory implements Factory<UserFeatureFlagDomainToDbMapper> {

    private static final UserFeatureFlagDomainToDbMapper_Factory INSTANCE = new UserFeatureFlagDomainToDbMapper_Factory();

    @Override
    public UserFeatureFlagDomainToDbMapper get() {
        return new UserFeatureFlagDomainToDbMapper();
    }

    public static UserFeatureFlagDomainToDbMapper_Factory create() {
        return INSTANCE;
    }
}
