package com.brilario.simulation.ui.stepvisuals;

/**
 * Supplies a new StepVisualPresenter on each get() call, and InstanceHolder keeps a single shared
 * provider.
 */
public final class StepVisualsProvider implements javax.inject.Provider {
  @Override
  public final Object get() {
    return new StepVisualPresenter();
  }

  public static final class InstanceHolder {
    public static final StepVisualsProvider INSTANCE = new StepVisualsProvider();
  }
}
