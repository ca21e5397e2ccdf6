/*
 * Dagger factory that creates a new SpecialtyDbToDomainMapper on each get call. It takes the
 * ProcedureHeaderDbToDomainMapper from its provider at that moment, so the nested header and asset
 * mappers are resolved per get rather than once.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialtyDbToDomainMapper_Factory implements Factory<SpecialtyDbToDomainMapper> {
  private final Provider<ProcedureHeaderDbToDomainMapper> procedureHeaderDbToDomainMapperProvider;

  public SpecialtyDbToDomainMapper_Factory(
      Provider<ProcedureHeaderDbToDomainMapper> procedureHeaderDbToDomainMapperProvider) {
    this.procedureHeaderDbToDomainMapperProvider = procedureHeaderDbToDomainMapperProvider;
  }

  @Override
  public SpecialtyDbToDomainMapper get() {
    return new SpecialtyDbToDomainMapper(procedureHeaderDbToDomainMapperProvider.get());
  }
}
