/*
 * Supplies a new UrlUtilsKt on every get call; the single shared factory sits in InstanceHolder.
 */
package com.brilario.core.utils;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {
  @Override
  public final Object get() {
    return new UrlUtilsKt();
  }

  public static final class InstanceHolder {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
  }
}
