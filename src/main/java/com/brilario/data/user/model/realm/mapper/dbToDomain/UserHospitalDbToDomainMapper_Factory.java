/*
 * Supplies UserHospitalDbToDomainMapper to Dagger: create always returns one shared factory, and
 * each get call builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserHospitalDbToDomainMapper_Factory implements Factory<UserHospitalDbToDomainMapper> {
  private static final UserHospitalDbToDomainMapper_Factory INSTANCE = new UserHospitalDbToDomainMapper_Factory();

  public static UserHospitalDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public UserHospitalDbToDomainMapper get() {
    return new UserHospitalDbToDomainMapper();
  }
}
