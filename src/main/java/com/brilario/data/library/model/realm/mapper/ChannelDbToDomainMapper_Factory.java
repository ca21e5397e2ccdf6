/*
 * Dagger factory that creates a new ChannelDbToDomainMapper on each get call. It takes the
 * AssetObjectDbToDomainMapper from its provider at that moment rather than when the factory is
 * constructed.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelDbToDomainMapper_Factory implements Factory<ChannelDbToDomainMapper> {
  private final Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider;

  public ChannelDbToDomainMapper_Factory(
      Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider) {
    this.assetObjectDbToDomainMapperProvider = assetObjectDbToDomainMapperProvider;
  }

  @Override
  public ChannelDbToDomainMapper get() {
    // The provider is consulted once per get, so each channel mapper holds whatever instance the
    // provider returned for that call.
    return new ChannelDbToDomainMapper(assetObjectDbToDomainMapperProvider.get());
  }
}
