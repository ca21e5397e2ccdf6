/*
 * Supplies MainTextMapper to Dagger, built around a WidgetInformationMapper that a stored Provider
 * yields on demand.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainTextMapper_Factory implements Factory<MainTextMapper> {
  private final Provider<WidgetInformationMapper> widgetInformationMapperProvider;

  private MainTextMapper_Factory(Provider<WidgetInformationMapper> widgetInformationMapperProvider) {
    this.widgetInformationMapperProvider = widgetInformationMapperProvider;
  }

  @Override
  public MainTextMapper get() {
    // Nothing is cached in the factory; repeated get calls build new MainTextMapper objects, each
    // given whatever the provider returns at that moment.
    return new MainTextMapper(widgetInformationMapperProvider.get());
  }

  public static MainTextMapper_Factory create(
      Provider<WidgetInformationMapper> widgetInformationMapperProvider) {
    return new MainTextMapper_Factory(widgetInformationMapperProvider);
  }
}
