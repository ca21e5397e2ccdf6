/*
 * Dagger factory for hive-group mappers; create() returns the same shared factory every time,
 * while get() builds a fresh mapper per call.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserHiveGroupDomainToDbMapper_Factory implements Factory<UserHiveGroupDomainToDbMapper> {

    private static final UserHiveGroupDomainToDbMapper_Factory INSTANCE = new UserHiveGroupDomainToDbMapper_Factory();

    @Override
    public UserHiveGroupDomainToDbMapper get() {
        return new UserHiveGroupDomainToDbMapper();
    }

    public static UserHiveGroupDomainToDbMapper_Factory create() {
        return INSTANCE;
    }
}
