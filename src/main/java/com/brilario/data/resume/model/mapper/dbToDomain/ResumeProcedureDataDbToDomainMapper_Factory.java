/*
 * Dagger factory that hands out a new ResumeProcedureDataDbToDomainMapper on each get(), while
 * create() always returns the one shared factory held in INSTANCE.
 */
package com.brilario.data.resume.model.mapper.dbToDomain;

import dagger.internal.Factory;

public final class ResumeProcedureDataDbToDomainMapper_Factory
    implements Factory<ResumeProcedureDataDbToDomainMapper> {
  @Override
  public ResumeProcedureDataDbToDomainMapper get() {
    return new ResumeProcedureDataDbToDomainMapper();
  }

  public static ResumeProcedureDataDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  /**
   * Built when the class is initialised, so create() never returns null.
   */
  private static final ResumeProcedureDataDbToDomainMapper_Factory INSTANCE =
      new ResumeProcedureDataDbToDomainMapper_Factory();
}
