/*
 * Supplies McqChoiceMapper to Dagger; the factory is stateless, so create hands out one static
 * INSTANCE.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class McqChoiceMapper_Factory implements Factory<McqChoiceMapper> {
  private static final McqChoiceMapper_Factory INSTANCE = new McqChoiceMapper_Factory();

  @Override
  public McqChoiceMapper get() {
    return new McqChoiceMapper();
  }

  public static McqChoiceMapper_Factory create() {
    return INSTANCE;
  }
}
