package com.brilario.data.user.model.room.mapper.dbToDomain;

import javax.inject.Provider;

/**
 * A provider for {@link UserSpecialtyFromDbMapper}, which creates a new instance on each call.
 */
public final class UserSpecialtyFromDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserSpecialtyFromDbMapper, so no two callers hold the same mapper.
   */
  @Override
  public final Object get() {
    return new UserSpecialtyFromDbMapper();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is lazy and thread-safe.
   */
  public static final class InstanceHolder {
    public static final UserSpecialtyFromDbMapperProvider INSTANCE = new UserSpecialtyFromDbMapperProvider();
  }
}
