/*
 * Supplies UserAvatarDbToDomainMapper to Dagger: create always returns one shared factory, and
 * each get call builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserAvatarDbToDomainMapper_Factory implements Factory<UserAvatarDbToDomainMapper> {
  private static final UserAvatarDbToDomainMapper_Factory INSTANCE = new UserAvatarDbToDomainMapper_Factory();

  public static UserAvatarDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public UserAvatarDbToDomainMapper get() {
    return new UserAvatarDbToDomainMapper();
  }
}
