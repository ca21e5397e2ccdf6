/*
 * Supplies IProcedureAPIService as a Retrofit proxy built from the Retrofit instance that the
 * injected provider returns.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.library.source.remote.IProcedureAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesProcedureServiceFactory implements Factory<IProcedureAPIService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesProcedureServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IProcedureAPIService get() {
    // Requests go through whatever OkHttpClient and call adapter that Retrofit instance was built
    // with, set up in the Retrofit factories.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(IProcedureAPIService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
