/*
 * Supplies IUserPhaseAttempts by having the injected Retrofit instance create a proxy
 * implementation of the interface.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.simulation.remote.IUserPhaseAttempts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesUserPhaseAttemptsInterfaceFactory implements Factory<IUserPhaseAttempts> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesUserPhaseAttemptsInterfaceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IUserPhaseAttempts get() {
    // The proxy inherits the base URL, OkHttpClient and call adapter of the Retrofit instance it
    // was created from.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(IUserPhaseAttempts.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
