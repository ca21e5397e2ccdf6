package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserAvatarToDbMapper}, which creates a new instance on each call.
 */
public final class UserAvatarToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserAvatarToDbMapper; the composite provider relies on this.
   */
  @Override
  public final Object get() {
    return new UserAvatarToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserAvatarToDbMapperProvider INSTANCE = new UserAvatarToDbMapperProvider();
  }
}
