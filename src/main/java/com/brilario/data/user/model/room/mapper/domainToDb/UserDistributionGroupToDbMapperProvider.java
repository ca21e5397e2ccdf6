package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserDistributionGroupToDbMapper}, which creates a new instance on each
 * call.
 */
public final class UserDistributionGroupToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserDistributionGroupToDbMapper; the composite provider relies on
   * this.
   */
  @Override
  public final Object get() {
    return new UserDistributionGroupToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserDistributionGroupToDbMapperProvider INSTANCE = new UserDistributionGroupToDbMapperProvider();
  }
}
