/*
 * Supplies GalleryItemMapper to Dagger, wiring in the SimAssetObjectMapper it needs through a
 * stored Provider.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryItemMapper_Factory implements Factory<GalleryItemMapper> {
  private final Provider<SimAssetObjectMapper> simAssetObjectMapperProvider;

  private GalleryItemMapper_Factory(Provider<SimAssetObjectMapper> simAssetObjectMapperProvider) {
    this.simAssetObjectMapperProvider = simAssetObjectMapperProvider;
  }

  @Override
  public GalleryItemMapper get() {
    // The asset mapper is requested anew on each get, so two gallery item mappers share it only if
    // its binding is scoped; the final provider field never changes after construction.
    return new GalleryItemMapper(simAssetObjectMapperProvider.get());
  }

  public static GalleryItemMapper_Factory create(
      Provider<SimAssetObjectMapper> simAssetObjectMapperProvider) {
    return new GalleryItemMapper_Factory(simAssetObjectMapperProvider);
  }
}
