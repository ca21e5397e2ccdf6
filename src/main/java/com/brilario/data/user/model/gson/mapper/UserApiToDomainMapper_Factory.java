/*
 * Returns a new UserApiToDomainMapper from each get. The factory holds no state, so create always
 * returns the single shared INSTANCE.
 */
package com.brilario.data.user.model.gson.mapper;

import dagger.internal.Factory;

public final class UserApiToDomainMapper_Factory implements Factory<UserApiToDomainMapper> {
  private static final UserApiToDomainMapper_Factory INSTANCE = new UserApiToDomainMapper_Factory();

  @Override
  public UserApiToDomainMapper get() {
    return new UserApiToDomainMapper();
  }

  public static UserApiToDomainMapper_Factory create() {
    return INSTANCE;
  }
}
