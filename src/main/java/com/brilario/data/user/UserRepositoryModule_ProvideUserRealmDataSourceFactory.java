/*
 * Supplies the IUserDataSource binding by delegating to a provider of UserRealmDataSource, so code
 * that asks for the interface receives that Realm-backed source. get asks the provider for an
 * instance on each call and throws a NullPointerException with the fixed message if the provider
 * yields null.
 */
package com.brilario.data.user;

import com.brilario.data.user.source.local.IUserDataSource;
import com.brilario.data.user.source.local.UserRealmDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link IUserDataSource}.
 */
public final class UserRepositoryModule_ProvideUserRealmDataSourceFactory implements Factory<IUserDataSource> {
  private final UserRepositoryModule module;

  /**
   * Source of the concrete data source. Whether successive get calls share one instance or receive
   * new ones depends on how this provider was built.
   */
  private final Provider<UserRealmDataSource> userRealmDataSourceProvider;

  public UserRepositoryModule_ProvideUserRealmDataSourceFactory(
      UserRepositoryModule module,
      Provider<UserRealmDataSource> userRealmDataSourceProvider) {
    this.module = module;
    this.userRealmDataSourceProvider = userRealmDataSourceProvider;
  }

  @Override
  public IUserDataSource get() {
    return Preconditions.checkNotNull(
        userRealmDataSourceProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
