package com.brilario.data.user.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link TitleMapper}, which creates a new instance on each call.
 */
public final class TitleMapperProvider implements Provider {

  /**
   * Each call returns a new TitleMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new TitleMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final TitleMapperProvider INSTANCE = new TitleMapperProvider();
  }
}
