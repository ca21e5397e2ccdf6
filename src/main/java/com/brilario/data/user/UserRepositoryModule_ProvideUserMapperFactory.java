/*
 * Supplies the IUserMapper binding by delegating to a provider of UserApiToDomainMapper, so code
 * that asks for the interface receives that concrete mapper. get asks the provider for an instance
 * on each call and throws a NullPointerException with the fixed message if the provider yields
 * null.
 */
package com.brilario.data.user;

import com.brilario.data.user.model.gson.mapper.IUserMapper;
import com.brilario.data.user.model.gson.mapper.UserApiToDomainMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link IUserMapper}.
 */
public final class UserRepositoryModule_ProvideUserMapperFactory implements Factory<IUserMapper> {
  private final UserRepositoryModule module;

  /**
   * Source of the concrete mapper. Whether successive get calls share one mapper or receive new
   * ones depends on how this provider was built.
   */
  private final Provider<UserApiToDomainMapper> userApiToDomainMapperProvider;

  public UserRepositoryModule_ProvideUserMapperFactory(
      UserRepositoryModule module, Provider<UserApiToDomainMapper> userApiToDomainMapperProvider) {
    this.module = module;
    this.userApiToDomainMapperProvider = userApiToDomainMapperProvider;
  }

  @Override
  public IUserMapper get() {
    return Preconditions.checkNotNull(
        userApiToDomainMapperProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
