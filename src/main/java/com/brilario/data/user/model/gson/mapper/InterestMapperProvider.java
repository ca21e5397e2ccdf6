package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link InterestMapper}, which creates a new instance on each call.
 */
public final class InterestMapperProvider implements Provider {

  /**
   * Each call returns a new InterestMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new InterestMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final InterestMapperProvider INSTANCE = new InterestMapperProvider();
  }
}
