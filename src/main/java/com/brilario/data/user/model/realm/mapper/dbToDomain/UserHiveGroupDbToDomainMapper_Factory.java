/*
 * Supplies UserHiveGroupDbToDomainMapper to Dagger: create always returns one shared factory, and
 * each get call builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserHiveGroupDbToDomainMapper_Factory implements Factory<UserHiveGroupDbToDomainMapper> {
  private static final UserHiveGroupDbToDomainMapper_Factory INSTANCE = new UserHiveGroupDbToDomainMapper_Factory();

  public static UserHiveGroupDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public UserHiveGroupDbToDomainMapper get() {
    return new UserHiveGroupDbToDomainMapper();
  }
}
