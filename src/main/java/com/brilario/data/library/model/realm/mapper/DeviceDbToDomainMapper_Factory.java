/*
 * Dagger factory for DeviceDbToDomainMapper. Because the mapper has no dependencies, the single
 * shared instance returned by create constructs a new mapper on every get.
 */
package com.brilario.data.library.model.realm.mapper;

import dagger.internal.Factory;

public final class DeviceDbToDomainMapper_Factory implements Factory<DeviceDbToDomainMapper> {
  private static final DeviceDbToDomainMapper_Factory INSTANCE = new DeviceDbToDomainMapper_Factory();

  public static DeviceDbToDomainMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DeviceDbToDomainMapper get() {
    return new DeviceDbToDomainMapper();
  }
}
