/*
 * Supplies UserDistributionGroupDbToDomainMapper to Dagger: create always returns the same static
 * factory, and get builds a new mapper on each call.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserDistributionGroupDbToDomainMapper_Factory implements Factory<UserDistributionGroupDbToDomainMapper> {
  /**
   * A single shared factory suffices because it has no fields and needs no providers.
   */
  private static final UserDistributionGroupDbToDomainMapper_Factory INSTANCE = new UserDistributionGroupDbToDomainMapper_Factory();

  public static UserDistributionGroupDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public UserDistributionGroupDbToDomainMapper get() {
    return new UserDistributionGroupDbToDomainMapper();
  }
}
