package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link ProfessionMapper}, which creates a new instance on each call.
 */
public final class ProfessionMapperProvider implements Provider {

  /**
   * Each call returns a new ProfessionMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new ProfessionMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final ProfessionMapperProvider INSTANCE = new ProfessionMapperProvider();
  }
}
