package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link SpecialtyMapper}, which creates a new instance on each call.
 */
public final class SpecialtyMapperProvider implements Provider {

  /**
   * Each call returns a new SpecialtyMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new SpecialtyMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final SpecialtyMapperProvider INSTANCE = new SpecialtyMapperProvider();
  }
}
