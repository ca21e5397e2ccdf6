package com.brilario.data.user.model.room.mapper.dbToDomain;

import javax.inject.Provider;

/**
 * A provider for {@link UserAvatarFromDbMapper}, which creates a new instance on each call.
 */
public final class UserAvatarFromDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserAvatarFromDbMapper, so no two callers hold the same mapper.
   */
  @Override
  public final Object get() {
    return new UserAvatarFromDbMapper();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is lazy and thread-safe.
   */
  public static final class InstanceHolder {
    public static final UserAvatarFromDbMapperProvider INSTANCE = new UserAvatarFromDbMapperProvider();
  }
}
