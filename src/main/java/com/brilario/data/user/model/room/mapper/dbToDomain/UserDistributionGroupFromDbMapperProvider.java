package com.brilario.data.user.model.room.mapper.dbToDomain;

import javax.inject.Provider;

/**
 * A provider for {@link UserDistributionGroupFromDbMapper}, which creates a new instance on each
 * call.
 */
public final class UserDistributionGroupFromDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserDistributionGroupFromDbMapper, so no two callers share one.
   */
  @Override
  public final Object get() {
    return new UserDistributionGroupFromDbMapper();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is lazy and thread-safe.
   */
  public static final class InstanceHolder {
    public static final UserDistributionGroupFromDbMapperProvider INSTANCE = new UserDistributionGroupFromDbMapperProvider();
  }
}
