/*
 * Builds the OkHttpClient that the Retrofit factories take from their providers. get() pulls a
 * SessionInterceptor from its provider and installs it as an application interceptor on a fresh
 * builder. It then sets 30-second connect and read timeouts and returns the built client.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import com.brilario.data.api.responsehandling.SessionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private final Provider<SessionInterceptor> sessionInterceptorProvider;

  public ApiModule_ProvidesOkHttpClientFactory(ApiModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<SessionInterceptor> sessionInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is requested but not added to the client.
    interceptorProvider.get();
    SessionInterceptor sessionInterceptor = sessionInterceptorProvider.get();
    // Each call to get() starts from a client with default settings, so the interceptor and the
    // two timeouts below are the only changes from OkHttp's defaults.
    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
    builder.addInterceptor(sessionInterceptor);
    // The write and call timeouts are not set here, so they keep OkHttp's own defaults.
    builder.connectTimeout(30, TimeUnit.SECONDS);
    builder.readTimeout(30, TimeUnit.SECONDS);
    // checkNotNull throws a NullPointerException carrying this message if build() ever yields
    // null.
    return Preconditions.checkNotNull(
        builder.build(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
