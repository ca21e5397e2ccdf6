/*
 * Supplies SwipeTutorialMapper to Dagger through a shared, field-free factory whose get constructs
 * a new mapper on each call.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper;

import dagger.internal.Factory;

public final class SwipeTutorialMapper_Factory implements Factory<SwipeTutorialMapper> {
  private static final SwipeTutorialMapper_Factory INSTANCE = new SwipeTutorialMapper_Factory();

  @Override
  public SwipeTutorialMapper get() {
    return new SwipeTutorialMapper();
  }

  public static SwipeTutorialMapper_Factory create() {
    return INSTANCE;
  }
}
