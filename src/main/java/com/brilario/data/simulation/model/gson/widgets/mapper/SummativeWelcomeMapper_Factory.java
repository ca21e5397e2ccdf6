/*
 * Supplies SummativeWelcomeMapper to Dagger; because the mapper has a no-argument constructor, a
 * single static factory instance serves every create call.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class SummativeWelcomeMapper_Factory implements Factory<SummativeWelcomeMapper> {
  private static final SummativeWelcomeMapper_Factory INSTANCE = new SummativeWelcomeMapper_Factory();

  @Override
  public SummativeWelcomeMapper get() {
    return new SummativeWelcomeMapper();
  }

  public static SummativeWelcomeMapper_Factory create() {
    return INSTANCE;
  }
}
