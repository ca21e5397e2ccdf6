/*
 * Stateless singleton Dagger factory: create() returns the one shared instance, and every get()
 * call constructs a separate UserSubSpecialtiesDomainToDbMapper.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserSubSpecialtiesDomainToDbMapper_Factory implements Factory<UserSubSpecialtiesDomainToDbMapper> {
  private static final UserSubSpecialtiesDomainToDbMapper_Factory INSTANCE = new UserSubSpecialtiesDomainToDbMapper_Factory();

  @Override
  public UserSubSpecialtiesDomainToDbMapper get() {
    return new UserSubSpecialtiesDomainToDbMapper();
  }

  public static UserSubSpecialtiesDomainToDbMapper_Factory create() {
    return INSTANCE;
  }
}
