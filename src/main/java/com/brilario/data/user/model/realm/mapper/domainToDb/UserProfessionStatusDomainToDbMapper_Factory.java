/*
 * Dagger factory that hands out UserProfessionStatusDomainToDbMapper instances. The factory is a
 * stateless singleton that every caller of create() shares.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

public final class UserProfessionStatusDomainToDbMapper_Factory implements Factory<UserProfessionStatusDomainToDbMapper> {
  private static final UserProfessionStatusDomainToDbMapper_Factory INSTANCE = new UserProfessionStatusDomainToDbMapper_Factory();

  @Override
  public UserProfessionStatusDomainToDbMapper get() {
    // Each get() builds a fresh mapper, and nothing is cached between calls.
    return new UserProfessionStatusDomainToDbMapper();
  }

  public static UserProfessionStatusDomainToDbMapper_Factory create() {
    return INSTANCE;
  }
}
