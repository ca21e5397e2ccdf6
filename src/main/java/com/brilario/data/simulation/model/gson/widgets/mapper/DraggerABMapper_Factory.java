/*
 * Supplies DraggerAbMapper to Dagger from one shared, field-free factory; get builds a new mapper
 * on every call.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class DraggerABMapper_Factory implements Factory<DraggerAbMapper> {
  private static final DraggerABMapper_Factory INSTANCE = new DraggerABMapper_Factory();

  @Override
  public DraggerAbMapper get() {
    return new DraggerAbMapper();
  }

  public static DraggerABMapper_Factory create() {
    return INSTANCE;
  }
}
