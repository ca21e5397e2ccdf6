/*
 * Dagger factory that builds a new ConnectionManager around the provided Context on every get()
 * call.
 */
package com.brilario.data.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionManager_Factory implements Factory<ConnectionManager> {
  private final Provider<Context> contextProvider;

  private ConnectionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionManager get() {
    return new ConnectionManager(contextProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static ConnectionManager_Factory create(Provider<Context> contextProvider) {
    return new ConnectionManager_Factory(contextProvider);
  }
}
