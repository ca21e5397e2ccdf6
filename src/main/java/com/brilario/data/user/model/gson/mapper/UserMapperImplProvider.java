package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link UserMapperImpl}, which creates a new instance on each call.
 */
public final class UserMapperImplProvider implements Provider {

  /**
   * Each call returns a new UserMapperImpl; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new UserMapperImpl();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final UserMapperImplProvider INSTANCE = new UserMapperImplProvider();
  }
}
