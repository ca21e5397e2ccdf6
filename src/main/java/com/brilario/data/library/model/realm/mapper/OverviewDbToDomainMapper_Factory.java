/*
 * Dagger factory for OverviewDbToDomainMapper. The mapper needs no dependencies, so one static
 * factory instance, handed out by create, builds a new mapper on each get.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

public final class OverviewDbToDomainMapper_Factory implements Factory<OverviewDbToDomainMapper> {
  private static final OverviewDbToDomainMapper_Factory INSTANCE = new OverviewDbToDomainMapper_Factory();

  public static OverviewDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public OverviewDbToDomainMapper get() {
    return new OverviewDbToDomainMapper();
  }
}
