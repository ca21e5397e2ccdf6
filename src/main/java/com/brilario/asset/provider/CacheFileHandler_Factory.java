/*
 * Builds a new CacheFileHandler on every get call from the injected Context, so the folder check
 * in its constructor runs each time.
 */
package com.brilario.asset.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFileHandler_Factory implements Factory<CacheFileHandler> {
  private final Provider<Context> applicationContextProvider;

  public CacheFileHandler_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CacheFileHandler get() {
    return new CacheFileHandler(applicationContextProvider.get());
  }
}
