package com.brilario.data.simulation.model.gson.widgets.mapper;

import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new FlipbookMapper and asks the provider again for its SimAssetObjectMapper.
 * Whether that mapper is shared depends on its binding.
 */
public final class FlipBookMapper_Factory implements Factory<FlipbookMapper> {
  private final Provider<SimAssetObjectMapper> simAssetObjectMapperProvider;

  private FlipBookMapper_Factory(Provider<SimAssetObjectMapper> simAssetObjectMapperProvider) {
    this.simAssetObjectMapperProvider = simAssetObjectMapperProvider;
  }

  @Override
  public FlipbookMapper get() {
    return new FlipbookMapper(simAssetObjectMapperProvider.get());
  }

  public static FlipBookMapper_Factory create(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider) {
    return new FlipBookMapper_Factory(simAssetObjectMapperProvider);
  }
}
