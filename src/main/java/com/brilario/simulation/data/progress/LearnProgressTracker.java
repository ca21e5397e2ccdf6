/*
 * Tracker that ignores every result: registering and showing do nothing, and both totals always
 * return zero.
 */
package com.brilario.simulation.data.progress;

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel;

public final class LearnProgressTracker implements IProgressTracker {
  public void registerResult(WidgetCompleteModel mcqComplete) {
  }

  public void showResults() {
  }

  public int getTotalNumberOfQuestions() {
    return 0;
  }

  public int getTotalNumberOfRightAnswers() {
    return 0;
  }
}
