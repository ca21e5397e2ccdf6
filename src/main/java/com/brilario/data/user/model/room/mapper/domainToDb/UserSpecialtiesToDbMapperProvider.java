package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserSpecialtiesToDbMapper}, which creates a new instance on each call.
 */
public final class UserSpecialtiesToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserSpecialtiesToDbMapper; the composite provider relies on this.
   */
  @Override
  public final Object get() {
    return new UserSpecialtiesToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserSpecialtiesToDbMapperProvider INSTANCE = new UserSpecialtiesToDbMapperProvider();
  }
}
