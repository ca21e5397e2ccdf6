/*
 * Supplies ISpecialtyApiService as a Retrofit proxy created from the Retrofit instance that the
 * injected provider returns.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.library.source.remote.ISpecialtyApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesSpecialtyServiceFactory implements Factory<ISpecialtyApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesSpecialtyServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ISpecialtyApiService get() {
    // Every get() asks the provider again, so whether the Retrofit instance and proxy are shared
    // depends on how that provider is scoped.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(ISpecialtyApiService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
