package com.brilario.data.simulation.model.gson.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SimObjectivesMapper, which needs a SimStepMapper taken from the provider each
 * time get() runs.
 */
public final class SimObjectiveMapper_Factory
    implements Factory<SimObjectivesMapper> {
  private final Provider<SimStepMapper> simStepMapperProvider;

  /**
   * Private, so instances come only from create(), which builds a new factory on every call.
   */
  private SimObjectiveMapper_Factory(
      Provider<SimStepMapper> simStepMapperProvider) {
    this.simStepMapperProvider = simStepMapperProvider;
  }

  @Override
  public SimObjectivesMapper get() {
    return new SimObjectivesMapper(simStepMapperProvider.get());
  }

  public static SimObjectiveMapper_Factory create(
      Provider<SimStepMapper> simStepMapperProvider) {
    return new SimObjectiveMapper_Factory(simStepMapperProvider);
  }
}
