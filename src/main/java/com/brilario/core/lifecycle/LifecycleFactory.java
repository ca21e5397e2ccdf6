/*
 * Supplies a new SingleEventLiveData on every get call; InstanceHolder keeps the one shared
 * factory.
 */
package com.brilario.core.lifecycle;

import javax.inject.Provider;

public final class LifecycleFactory implements Provider {
  @Override
  public final Object get() {
    return new SingleEventLiveData();
  }

  public static final class InstanceHolder {
    public static final LifecycleFactory INSTANCE = new LifecycleFactory();
  }
}
