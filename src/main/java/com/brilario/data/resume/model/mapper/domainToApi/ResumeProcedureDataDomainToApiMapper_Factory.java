/*
 * Dagger factory that hands out a new ResumeProcedureDataDomainToApiMapper on each get(), while
 * create() always returns the one shared factory held in INSTANCE.
 */
package com.brilario.data.resume.model.mapper.domainToApi;

import dagger.internal.Factory;

public final class ResumeProcedureDataDomainToApiMapper_Factory
    implements Factory<ResumeProcedureDataDomainToApiMapper> {
  @Override
  public ResumeProcedureDataDomainToApiMapper get() {
    return new ResumeProcedureDataDomainToApiMapper();
  }

  public static ResumeProcedureDataDomainToApiMapper_Factory create() {
    return INSTANCE;
  }

  /**
   * Built when the class is initialised, so create() never returns null.
   */
  private static final ResumeProcedureDataDomainToApiMapper_Factory INSTANCE =
      new ResumeProcedureDataDomainToApiMapper_Factory();
}
