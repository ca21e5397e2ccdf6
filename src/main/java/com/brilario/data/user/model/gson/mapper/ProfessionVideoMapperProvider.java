package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link ProfessionVideoMapper}, which creates a new instance on each call.
 */
public final class ProfessionVideoMapperProvider implements Provider {

  /**
   * Each call returns a new ProfessionVideoMapper; callers never share one mapper.
   */
  @Override
  public final Object get() {
    return new ProfessionVideoMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final ProfessionVideoMapperProvider INSTANCE = new ProfessionVideoMapperProvider();
  }
}
