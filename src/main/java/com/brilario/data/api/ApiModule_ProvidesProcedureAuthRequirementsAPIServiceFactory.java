/*
 * Supplies IProcedureAuthRequirementsAPIService from the injected Retrofit instance, so its calls
 * use that instance's base URL, client and adapters.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.library.source.remote.IProcedureAuthRequirementsAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesProcedureAuthRequirementsAPIServiceFactory implements Factory<IProcedureAuthRequirementsAPIService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesProcedureAuthRequirementsAPIServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IProcedureAuthRequirementsAPIService get() {
    // create fails with IllegalArgumentException if the interface is not a valid Retrofit service,
    // for example a method without an HTTP annotation.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(IProcedureAuthRequirementsAPIService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
