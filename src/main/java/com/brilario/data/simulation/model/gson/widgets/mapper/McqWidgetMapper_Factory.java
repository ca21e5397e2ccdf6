/*
 * Supplies McqWidgetMapper to Dagger, passing it a McqChoiceMapper drawn from a stored Provider.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class McqWidgetMapper_Factory implements Factory<McqWidgetMapper> {
  private final Provider<McqChoiceMapper> mcqChoiceMapperProvider;

  private McqWidgetMapper_Factory(Provider<McqChoiceMapper> mcqChoiceMapperProvider) {
    this.mcqChoiceMapperProvider = mcqChoiceMapperProvider;
  }

  @Override
  public McqWidgetMapper get() {
    // The choice mapper is fetched each time get runs, so a new widget mapper may receive a new
    // choice mapper unless that binding is scoped.
    return new McqWidgetMapper(mcqChoiceMapperProvider.get());
  }

  public static McqWidgetMapper_Factory create(Provider<McqChoiceMapper> mcqChoiceMapperProvider) {
    return new McqWidgetMapper_Factory(mcqChoiceMapperProvider);
  }
}
