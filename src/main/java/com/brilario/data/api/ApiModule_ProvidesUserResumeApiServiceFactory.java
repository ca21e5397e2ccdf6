/*
 * Supplies IUserResumeApiService as a Retrofit proxy created from the Retrofit instance given by
 * the injected provider.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.resume.source.remote.IUserResumeApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesUserResumeApiServiceFactory implements Factory<IUserResumeApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesUserResumeApiServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IUserResumeApiService get() {
    // A new proxy is made on each get(), and create rejects an interface that Retrofit cannot turn
    // into a service.
    return Preconditions.checkNotNull(
        retrofitProvider.get().create(IUserResumeApiService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
