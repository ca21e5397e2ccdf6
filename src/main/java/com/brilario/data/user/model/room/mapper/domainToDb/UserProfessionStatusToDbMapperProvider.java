package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserProfessionStatusToDbMapper}, which creates a new instance on each
 * call.
 */
public final class UserProfessionStatusToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserProfessionStatusToDbMapper; the composite provider relies on
   * this.
   */
  @Override
  public final Object get() {
    return new UserProfessionStatusToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserProfessionStatusToDbMapperProvider INSTANCE = new UserProfessionStatusToDbMapperProvider();
  }
}
