/*
 * Supplies a new FuzzySearcher on every get call, with one shared factory in InstanceHolder.
 */
package com.brilario.core.utils;

import javax.inject.Provider;

public final class UtilsFactory implements Provider {
  @Override
  public final Object get() {
    return new FuzzySearcher();
  }

  public static final class InstanceHolder {
    public static final UtilsFactory INSTANCE = new UtilsFactory();
  }
}
