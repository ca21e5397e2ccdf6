/*
 * Supplies IPhaseAPIService by asking the Retrofit instance from the injected provider to build an
 * implementation of that interface.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.simulation.remote.IPhaseAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesPhaseServiceFactory implements Factory<IPhaseAPIService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesPhaseServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IPhaseAPIService get() {
    // Retrofit.create returns a dynamic proxy, and each get() call fetches a Retrofit instance and
    // makes a new proxy from it.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(IPhaseAPIService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
