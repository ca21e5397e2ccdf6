/*
 * Supplies DraggerDirectionalMapper to Dagger; with no dependencies to hold, create returns the
 * single static INSTANCE and get constructs a fresh mapper per call.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class DraggerDirectionalMapper_Factory implements Factory<DraggerDirectionalMapper> {
  private static final DraggerDirectionalMapper_Factory INSTANCE = new DraggerDirectionalMapper_Factory();

  @Override
  public DraggerDirectionalMapper get() {
    return new DraggerDirectionalMapper();
  }

  public static DraggerDirectionalMapper_Factory create() {
    return INSTANCE;
  }
}
