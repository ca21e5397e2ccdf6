/*
 * Supplies LabelMapper to Dagger, constructing each one around a WidgetInformationMapper taken
 * from a stored Provider.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LabelMapper_Factory implements Factory<LabelMapper> {
  private final Provider<WidgetInformationMapper> widgetInformationMapperProvider;

  private LabelMapper_Factory(Provider<WidgetInformationMapper> widgetInformationMapperProvider) {
    this.widgetInformationMapperProvider = widgetInformationMapperProvider;
  }

  @Override
  public LabelMapper get() {
    // The information mapper comes from the provider at call time, so separate LabelMapper objects
    // receive the same one only if the WidgetInformationMapper binding is scoped.
    return new LabelMapper(widgetInformationMapperProvider.get());
  }

  public static LabelMapper_Factory create(
      Provider<WidgetInformationMapper> widgetInformationMapperProvider) {
    return new LabelMapper_Factory(widgetInformationMapperProvider);
  }
}
