/*
 * Builds a Retrofit instance like the plain Retrofit factory but also registers a
 * GsonConverterFactory. Request and response bodies can then be mapped to and from Java objects by
 * Gson. The OkHttpClient, RxJava2 adapter and the base URL drawn from the environment preferences
 * are shared in the same way.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.sharedpreferences.EnvironmentPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiModule_ProvidesRetrofitGsonFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;

  private final Provider<EnvironmentPreferences> environmentPreferencesProvider;

  private final Provider<GsonConverterFactory> gsonConverterProvider;

  /**
   * Unlike the field order, the Gson provider comes before the environment preferences provider in
   * the parameter list, so callers must pass them in this order.
   */
  public ApiModule_ProvidesRetrofitGsonFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterProvider,
      Provider<EnvironmentPreferences> environmentPreferencesProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.environmentPreferencesProvider = environmentPreferencesProvider;
  }

  @Override
  public Retrofit get() {
    // Every dependency except the preferences is fetched up front. The preferences are read only
    // when the base URL is computed in the chain below.
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    RxJava2CallAdapterFactory callAdapterFactory = callAdapterFactoryProvider.get();
    GsonConverterFactory gsonConverterFactory = gsonConverterProvider.get();
    // Retrofit tries converters in the order they were added. Gson is the only one added here, so
    // it handles every body type that Retrofit's built-in conversions do not cover.
    return Preconditions.checkNotNull(
        new Retrofit.Builder().baseUrl(module.provideBaseUrl(environmentPreferencesProvider.get()))
            .addCallAdapterFactory(callAdapterFactory).addConverterFactory(gsonConverterFactory)
            .client(okHttpClient).build(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
