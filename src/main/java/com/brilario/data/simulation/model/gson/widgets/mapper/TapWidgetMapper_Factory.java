/*
 * Supplies TapWidgetMapper to Dagger; create returns the shared INSTANCE and get builds a new
 * mapper each time.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class TapWidgetMapper_Factory implements Factory<TapWidgetMapper> {
  private static final TapWidgetMapper_Factory INSTANCE = new TapWidgetMapper_Factory();

  @Override
  public TapWidgetMapper get() {
    return new TapWidgetMapper();
  }

  public static TapWidgetMapper_Factory create() {
    return INSTANCE;
  }
}
