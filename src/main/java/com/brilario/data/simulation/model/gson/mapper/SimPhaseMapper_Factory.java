package com.brilario.data.simulation.model.gson.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory building SimPhaseMapper from an asset-object mapper and an objectives mapper,
 * both resolved when get() is called rather than when the factory is made. The objectives mapper
 * in turn needs a step mapper, so one get() here can resolve a chain of several mappers. The
 * constructor is private, so instances come only from create().
 */
public final class SimPhaseMapper_Factory implements Factory<SimPhaseMapper> {
  private final Provider<SimAssetObjectMapper> simAssetObjectMapperProvider;

  private final Provider<SimObjectivesMapper> simObjectivesMapperProvider;

  private SimPhaseMapper_Factory(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider,
      Provider<SimObjectivesMapper> simObjectivesMapperProvider) {
    this.simAssetObjectMapperProvider = simAssetObjectMapperProvider;
    this.simObjectivesMapperProvider = simObjectivesMapperProvider;
  }

  @Override
  public SimPhaseMapper get() {
    // Both providers are read on every call, so two phase mappers share collaborators only if
    // those providers are scoped to return the same instance.
    return new SimPhaseMapper(
        simAssetObjectMapperProvider.get(), simObjectivesMapperProvider.get());
  }

  public static SimPhaseMapper_Factory create(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider,
      Provider<SimObjectivesMapper> simObjectivesMapperProvider) {
    return new SimPhaseMapper_Factory(
        simAssetObjectMapperProvider, simObjectivesMapperProvider);
  }
}
