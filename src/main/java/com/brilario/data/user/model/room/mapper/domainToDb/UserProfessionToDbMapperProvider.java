package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserProfessionToDbMapper}, which creates a new instance on each call.
 */
public final class UserProfessionToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserProfessionToDbMapper; the composite provider relies on this.
   */
  @Override
  public final Object get() {
    return new UserProfessionToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserProfessionToDbMapperProvider INSTANCE = new UserProfessionToDbMapperProvider();
  }
}
