package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link StatusMapper}, which creates a new instance on each call.
 */
public final class StatusMapperProvider implements Provider {

  /**
   * Each call returns a new StatusMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new StatusMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final StatusMapperProvider INSTANCE = new StatusMapperProvider();
  }
}
