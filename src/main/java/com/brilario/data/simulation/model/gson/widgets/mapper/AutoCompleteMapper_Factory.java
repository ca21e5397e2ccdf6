/*
 * Supplies AutoCompleteMapper to Dagger; the mapper takes no dependencies, so the factory holds no
 * fields.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class AutoCompleteMapper_Factory implements Factory<AutoCompleteMapper> {
  private static final AutoCompleteMapper_Factory INSTANCE = new AutoCompleteMapper_Factory();

  @Override
  public AutoCompleteMapper get() {
    return new AutoCompleteMapper();
  }

  /**
   * Returns the one shared INSTANCE, while get still builds a new mapper on each call.
   */
  public static AutoCompleteMapper_Factory create() {
    return INSTANCE;
  }
}
