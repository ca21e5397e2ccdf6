package com.brilario.data.user.model.room.mapper.dbToDomain;

import javax.inject.Provider;

/**
 * A provider for {@link UserAccountFromDbMapper}, which creates a new instance on each call.
 */
public final class UserAccountFromDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserAccountFromDbMapper, so no two callers hold the same mapper.
   */
  @Override
  public final Object get() {
    return new UserAccountFromDbMapper();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is lazy and thread-safe.
   */
  public static final class InstanceHolder {
    public static final UserAccountFromDbMapperProvider INSTANCE = new UserAccountFromDbMapperProvider();
  }
}
