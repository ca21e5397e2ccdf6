package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

/**
 * Stateless, so every create() call shares one factory, while each get() builds a new mapper.
 */
public final class DraggerABMapper_Factory implements Factory<DraggerABMapper> {
  private static final DraggerABMapper_Factory INSTANCE = new DraggerABMapper_Factory();

  @Override
  public DraggerABMapper get() {
    return new DraggerABMapper();
  }

  public static DraggerABMapper_Factory create() {
    return INSTANCE;
  }
}
