/*
 * Supplies UserProfessionDbToDomainMapper to Dagger: create always returns one shared factory, and
 * each get call builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserProfessionDbToDomainMapper_Factory implements Factory<UserProfessionDbToDomainMapper> {
  private static final UserProfessionDbToDomainMapper_Factory INSTANCE = new UserProfessionDbToDomainMapper_Factory();

  public static UserProfessionDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public UserProfessionDbToDomainMapper get() {
    return new UserProfessionDbToDomainMapper();
  }
}
