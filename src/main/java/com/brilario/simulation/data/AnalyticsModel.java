/*
 * Immutable record of a step's index and order and its objective's id, order and name, with
 * getters only for the objective order and id.
 */
package com.brilario.simulation.data;

public final class AnalyticsModel {
  private final int objectiveOrder;
  private final int objectiveId;
  private final int stepOrder;
  private final int stepIndex;
  private final String objectiveName;

  /**
   * Arguments come step-first, in a different order from the fields, so call sites must pass them
   * in this order.
   */
  public AnalyticsModel(int stepIndex, int stepOrder, int objectiveId, int objectiveOrder, String objectiveName) {
    this.objectiveOrder = objectiveOrder;
    this.objectiveId = objectiveId;
    this.stepOrder = stepOrder;
    this.stepIndex = stepIndex;
    this.objectiveName = objectiveName;
  }

  public final int getObjectiveOrder() {
    return this.objectiveOrder;
  }

  public final int getObjectiveId() {
    return this.objectiveId;
  }

  /**
   * NONE marks missing analytics: every index and id is -1 and the name is empty.
   */
  public static AnalyticsModel NONE = new AnalyticsModel(-1, -1, -1, -1, "");
}
