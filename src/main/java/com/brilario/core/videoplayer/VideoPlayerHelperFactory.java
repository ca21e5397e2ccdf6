/*
 * Supplies a new PlayerEventsHolder on every get call; InstanceHolder keeps the one shared factory
 * instance.
 */
package com.brilario.core.videoplayer;

import javax.inject.Provider;

public final class VideoPlayerHelperFactory implements Provider {
  @Override
  public final Object get() {
    return new PlayerEventsHolder();
  }

  public static final class InstanceHolder {
    public static final VideoPlayerHelperFactory INSTANCE = new VideoPlayerHelperFactory();
  }
}
