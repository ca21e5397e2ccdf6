package com.brilario.data.video.model.gson.mapper;

import javax.inject.Provider;

/**
 * A provider for {@link VideoMapper}, which creates a new instance on each call.
 */
public final class VideoGsonMapperProvider implements Provider {

  /**
   * Each call returns a new VideoMapper; only the provider itself is shared.
   */
  @Override
  public final Object get() {
    return new VideoMapper();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final VideoGsonMapperProvider INSTANCE = new VideoGsonMapperProvider();
  }
}
