/*
 * Assembles a Retrofit instance from the injected OkHttpClient, an RxJava2 call adapter and a base
 * URL that ApiModule works out from the stored environment preferences. Unlike the Gson variant,
 * this one adds no converter factory. Services built on it can therefore only use body types that
 * Retrofit converts by itself, such as ResponseBody.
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

public final class ApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;

  private final Provider<EnvironmentPreferences> environmentPreferencesProvider;

  public ApiModule_ProvidesRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
      Provider<EnvironmentPreferences> environmentPreferencesProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.environmentPreferencesProvider = environmentPreferencesProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read before the builder chain, and the environment preferences are read
    // inside it.
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    RxJava2CallAdapterFactory callAdapterFactory = callAdapterFactoryProvider.get();
    // The base URL is resolved on every get() call, so a changed environment only affects
    // instances built afterwards. baseUrl throws IllegalArgumentException for a URL that cannot be
    // parsed or whose path does not end in a slash.
    return Preconditions.checkNotNull(
        new Retrofit.Builder().baseUrl(module.provideBaseUrl(environmentPreferencesProvider.get()))
            .addCallAdapterFactory(callAdapterFactory).client(okHttpClient).build(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
