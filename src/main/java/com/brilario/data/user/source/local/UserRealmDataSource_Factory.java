/*
 * Dagger factory that resolves the scheduler provider on each get() and builds a new
 * UserRealmDataSource with it.
 */
package com.brilario.data.user.source.local;

import com.brilario.core.scheduler.ISchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRealmDataSource_Factory implements Factory<UserRealmDataSource> {
  private final Provider<ISchedulerProvider> schedulerProvider;

  public UserRealmDataSource_Factory(Provider<ISchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UserRealmDataSource get() {
    // Nothing is cached here, so each call yields a separate data source.
    return new UserRealmDataSource(schedulerProvider.get());
  }
}
