/*
 * Supplies a new TimelineConstants on every get() call, and InstanceHolder keeps one shared
 * provider instance.
 */
package com.brilario.simulation.ui.draggabletimeline;

public final class DraggableTimelineProvider implements javax.inject.Provider {
  @Override
  public final Object get() {
    return new TimelineConstants();
  }

  public static final class InstanceHolder {
    public static final DraggableTimelineProvider INSTANCE = new DraggableTimelineProvider();
  }
}
