/*
 * Supplies IUserApiService by asking the Retrofit instance from the injected provider to create a
 * proxy for that interface.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.user.source.remote.service.IUserApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesUserServiceFactory implements Factory<IUserApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesUserServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IUserApiService get() {
    // Service calls made through this proxy go through the session interceptor and timeouts of the
    // client Retrofit was built with.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(IUserApiService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
