package com.brilario.data.user.model.room.mapper.dbToDomain;

import javax.inject.Provider;

/**
 * A provider for {@link UserSubSpecialtyFromDbMapper}, which creates a new instance on each call.
 */
public final class UserSubSpecialtyFromDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserSubSpecialtyFromDbMapper, so no two callers share one.
   */
  @Override
  public final Object get() {
    return new UserSubSpecialtyFromDbMapper();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is lazy and thread-safe.
   */
  public static final class InstanceHolder {
    public static final UserSubSpecialtyFromDbMapperProvider INSTANCE = new UserSubSpecialtyFromDbMapperProvider();
  }
}
