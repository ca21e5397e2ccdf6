/*
 * Supplies the RxJava2 call adapter factory that both Retrofit factories install, letting service
 * methods return types such as Single and Completable.
 */
package com.brilario.data.api;

import com.brilario.data.api.di.ApiModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApiModule_ProvidesRxJava2CallAdapterFactory implements Factory<RxJava2CallAdapterFactory> {
  private final ApiModule module;

  public ApiModule_ProvidesRxJava2CallAdapterFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    // create() gives a synchronous adapter: each request runs on the thread that subscribes,
    // because no default scheduler is attached.
    return Preconditions.checkNotNull(
        RxJava2CallAdapterFactory.create(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
