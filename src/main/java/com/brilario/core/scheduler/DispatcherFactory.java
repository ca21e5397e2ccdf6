/*
 * Supplies a new SchedulerProviderImpl on every get call, with one shared factory held in
 * InstanceHolder.
 */
package com.brilario.core.scheduler;

import javax.inject.Provider;

public final class DispatcherFactory implements Provider {
  @Override
  public final Object get() {
    return new SchedulerProviderImpl();
  }

  public static final class InstanceHolder {
    public static final DispatcherFactory INSTANCE = new DispatcherFactory();
  }
}
