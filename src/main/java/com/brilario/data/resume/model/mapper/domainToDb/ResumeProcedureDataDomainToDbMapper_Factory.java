/*
 * Dagger factory that hands out a new ResumeProcedureDataDomainToDbMapper on each get(), while
 * create() always returns the one shared factory held in INSTANCE.
 */
package com.brilario.data.resume.model.mapper.domainToDb;

import dagger.internal.Factory;

public final class ResumeProcedureDataDomainToDbMapper_Factory
    implements Factory<ResumeProcedureDataDomainToDbMapper> {
  @Override
  public ResumeProcedureDataDomainToDbMapper get() {
    return new ResumeProcedureDataDomainToDbMapper();
  }

  public static ResumeProcedureDataDomainToDbMapper_Factory create() {
    return INSTANCE;
  }

  /**
   * Built when the class is initialised, so create() never returns null.
   */
  private static final ResumeProcedureDataDomainToDbMapper_Factory INSTANCE =
      new ResumeProcedureDataDomainToDbMapper_Factory();
}
