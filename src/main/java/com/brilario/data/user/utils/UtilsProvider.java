package com.brilario.data.user.utils;

import javax.inject.Provider;

/**
 * A provider for {@link RetryWithBackoffFactory}, which creates a new instance on each call.
 */
public final class UtilsProvider implements Provider {

  /**
   * Each call returns a new RetryWithBackoffFactory; only the provider is shared.
   */
  @Override
  public final Object get() {
    return new RetryWithBackoffFactory();
  }

  /**
   * Holder class initialization makes INSTANCE lazy and created exactly once.
   */
  public static final class InstanceHolder {
    public static final UtilsProvider INSTANCE = new UtilsProvider();
  }
}
