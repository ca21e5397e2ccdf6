/*
 * Dagger factory for hospital mappers: create() returns one shared stateless factory, and each
 * get() builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserHospitalDomainToDbMapper_Factory implements Factory<UserHospitalDomainToDbMapper> {

    private static final UserHospitalDomainToDbMapper_Factory INSTANCE = new UserHospitalDomainToDbMapper_Factory();

    @Override
    public UserHospitalDomainToDbMapper get() {
        return new UserHospitalDomainToDbMapper();
    }

    public static UserHospitalDomainToDbMapper_Factory create() {
        return INSTANCE;
    }
}
