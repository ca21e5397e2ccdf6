package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserSubSpecialtiesToDbMapper}, which creates a new instance on each call.
 */
public final class UserSubSpecialtiesToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserSubSpecialtiesToDbMapper; the composite provider relies on this.
   */
  @Override
  public final Object get() {
    return new UserSubSpecialtiesToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserSubSpecialtiesToDbMapperProvider INSTANCE = new UserSubSpecialtiesToDbMapperProvider();
  }
}
