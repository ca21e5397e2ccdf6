/*
 * Dagger factory for distribution-group mappers; create() always returns one shared factory, and
 * each get() call builds a new mapper instance.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserDistributionGroupDomainToDbMapper_Factory implements Factory<UserDistributionGroupDomainToDbMapper> {

    private static final UserDistributionGroupDomainToDbMapper_Factory INSTANCE = new UserDistributionGroupDomainToDbMapper_Factory();

    @Override
    public UserDistributionGroupDomainToDbMapper get() {
        return new UserDistributionGroupDomainToDbMapper();
    }

    public static UserDistributionGroupDomainToDbMapper_Factory create() {
        return INSTANCE;
    }
}
