/*
 * Holds three integer completion-state constants, numbered one to three.
 */
package com.brilario.simulation.common;

public final class CompletedState {
  public static final int NONE = 1;
  public static final int SHOW_MCQ = 2;
  public static final int SHOW_SCORE = 3;
  private static final int[] VALUES = {NONE, SHOW_MCQ, SHOW_SCORE};

  public static int[] values() {
    // Returns a copy, so callers cannot change the shared array.
    return VALUES.clone();
  }

  protected CompletedState() {
  }
}
