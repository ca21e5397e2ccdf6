package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserHospitalToDbMapper}, which creates a new instance on each call.
 */
public final class UserHospitalToDbMapperProvider implements Provider {

  /**
   * Each call builds a fresh UserHospitalToDbMapper; the composite provider relies on this.
   */
  @Override
  public final Object get() {
    return new UserHospitalToDbMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created once, thread-safely.
   */
  public static final class InstanceHolder {
    public static final UserHospitalToDbMapperProvider INSTANCE = new UserHospitalToDbMapperProvider();
  }
}
