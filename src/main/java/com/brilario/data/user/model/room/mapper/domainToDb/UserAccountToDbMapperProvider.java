package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserAccountToDbMapper}, which creates a new instance on each call.
 */
public final class UserAccountToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserAccountToDbMapper; the composite provider relies on this.
   */
  @Override
  public final Object get() {
    return new UserAccountToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserAccountToDbMapperProvider INSTANCE = new UserAccountToDbMapperProvider();
  }
}
