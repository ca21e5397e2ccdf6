/*
 * Supplies a new DateHelper on every get call, with one shared factory kept in InstanceHolder.
 */
package com.brilario.core.date;

import javax.inject.Provider;

public final class DateFactory implements Provider {
  @Override
  public final Object get() {
    return new DateHelper();
  }

  public static final class InstanceHolder {
    public static final DateFactory INSTANCE = new DateFactory();
  }
}
