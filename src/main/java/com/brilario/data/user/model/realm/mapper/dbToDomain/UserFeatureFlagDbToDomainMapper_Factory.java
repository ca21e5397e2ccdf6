/*
 * Supplies UserFeatureFlagDbToDomainMapper to Dagger: create always returns one shared factory,
 * and each get call builds a new mapper.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserFeatureFlagDbToDomainMapper_Factory implements Factory<UserFeatureFlagDbToDomainMapper> {
  private static final UserFeatureFlagDbToDomainMapper_Factory INSTANCE = new UserFeatureFlagDbToDomainMapper_Factory();

  public static UserFeatureFlagDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public UserFeatureFlagDbToDomainMapper get() {
    return new UserFeatureFlagDbToDomainMapper();
  }
}
