package com.brilario.data.simulation.model.gson.widgets.mapper;

import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new PipMapper and asks the provider again for its SimAssetObjectMapper, so
 * sharing depends on that binding.
 */
public final class PiPMapper_Factory implements Factory<PipMapper> {
  private final Provider<SimAssetObjectMapper> simAssetObjectMapperProvider;

  private PiPMapper_Factory(Provider<SimAssetObjectMapper> simAssetObjectMapperProvider) {
    this.simAssetObjectMapperProvider = simAssetObjectMapperProvider;
  }

  @Override
  public PipMapper get() {
    return new PipMapper(simAssetObjectMapperProvider.get());
  }

  public static PiPMapper_Factory create(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider) {
    return new PiPMapper_Factory(simAssetObjectMapperProvider);
  }
}
