/*
 * Supplies GalleryMapper to Dagger, building it around a GalleryItemMapper obtained from a stored
 * Provider.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryMapper_Factory implements Factory<GalleryMapper> {
  private final Provider<GalleryItemMapper> galleryItemMapperProvider;

  private GalleryMapper_Factory(Provider<GalleryItemMapper> galleryItemMapperProvider) {
    this.galleryItemMapperProvider = galleryItemMapperProvider;
  }

  @Override
  public GalleryMapper get() {
    // Asking the provider here rather than in create defers building the item mapper until a
    // GalleryMapper is actually requested.
    return new GalleryMapper(galleryItemMapperProvider.get());
  }

  public static GalleryMapper_Factory create(
      Provider<GalleryItemMapper> galleryItemMapperProvider) {
    return new GalleryMapper_Factory(galleryItemMapperProvider);
  }
}
