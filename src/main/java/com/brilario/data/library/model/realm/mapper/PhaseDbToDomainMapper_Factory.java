/*
 * Dagger factory that creates a new PhaseDbToDomainMapper on each get call. It fetches the
 * AssetObjectDbToDomainMapper from its provider during that call, so the dependency is resolved at
 * each get rather than when the factory is built.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhaseDbToDomainMapper_Factory implements Factory<PhaseDbToDomainMapper> {
  private final Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider;

  public PhaseDbToDomainMapper_Factory(
      Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider) {
    this.assetObjectDbToDomainMapperProvider = assetObjectDbToDomainMapperProvider;
  }

  @Override
  public PhaseDbToDomainMapper get() {
    return new PhaseDbToDomainMapper(assetObjectDbToDomainMapperProvider.get());
  }
}
