package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link IconMapper}, which creates a new instance on each call.
 */
public final class IconMapperProvider implements Provider {

  /**
   * Each call returns a new IconMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new IconMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final IconMapperProvider INSTANCE = new IconMapperProvider();
  }
}
