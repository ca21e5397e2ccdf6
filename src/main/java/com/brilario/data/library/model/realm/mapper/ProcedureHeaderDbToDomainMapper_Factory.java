/*
 * Dagger factory that creates a new ProcedureHeaderDbToDomainMapper on each get call. It pulls the
 * AssetObjectDbToDomainMapper from its provider during that call, so each header mapper gets
 * whatever instance the provider returns then.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureHeaderDbToDomainMapper_Factory implements Factory<ProcedureHeaderDbToDomainMapper> {
  private final Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider;

  public ProcedureHeaderDbToDomainMapper_Factory(
      Provider<AssetObjectDbToDomainMapper> assetObjectDbToDomainMapperProvider) {
    this.assetObjectDbToDomainMapperProvider = assetObjectDbToDomainMapperProvider;
  }

  @Override
  public ProcedureHeaderDbToDomainMapper get() {
    return new ProcedureHeaderDbToDomainMapper(assetObjectDbToDomainMapperProvider.get());
  }
}
