/*
 * Supplies WidgetInformationMapper to Dagger; the factory keeps no state, so create returns one
 * static INSTANCE while get allocates a fresh mapper per call.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class WidgetInformationMapper_Factory implements Factory<WidgetInformationMapper> {
  private static final WidgetInformationMapper_Factory INSTANCE = new WidgetInformationMapper_Factory();

  @Override
  public WidgetInformationMapper get() {
    return new WidgetInformationMapper();
  }

  public static WidgetInformationMapper_Factory create() {
    return INSTANCE;
  }
}
