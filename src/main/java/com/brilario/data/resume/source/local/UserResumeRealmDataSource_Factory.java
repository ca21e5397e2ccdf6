/*
 * Dagger factory that returns a new UserResumeRealmDataSource on each get(); create() reuses the
 * single INSTANCE, which holds no state.
 */
package com.brilario.data.resume.source.local;

import dagger.internal.Factory;

public final class UserResumeRealmDataSource_Factory
    implements Factory<UserResumeRealmDataSource> {
  @Override
  public UserResumeRealmDataSource get() {
    return new UserResumeRealmDataSource();
  }

  public static UserResumeRealmDataSource_Factory create() {
    return INSTANCE;
  }

  private static final UserResumeRealmDataSource_Factory INSTANCE =
      new UserResumeRealmDataSource_Factory();
}
