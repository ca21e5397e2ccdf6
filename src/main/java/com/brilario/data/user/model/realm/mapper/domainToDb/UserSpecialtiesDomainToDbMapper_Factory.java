/*
 * Stateless singleton Dagger factory: create() returns the shared instance, and each get()
 * constructs a new UserSpecialtiesDomainToDbMapper.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserSpecialtiesDomainToDbMapper_Factory implements Factory<UserSpecialtiesDomainToDbMapper> {
  private static final UserSpecialtiesDomainToDbMapper_Factory INSTANCE = new UserSpecialtiesDomainToDbMapper_Factory();

  @Override
  public UserSpecialtiesDomainToDbMapper get() {
    return new UserSpecialtiesDomainToDbMapper();
  }

  public static UserSpecialtiesDomainToDbMapper_Factory create() {
    return INSTANCE;
  }
}
