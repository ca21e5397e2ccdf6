/*
 * Contract for recording widget results, showing them, and reporting the number of questions and
 * of right answers.
 */
package com.brilario.simulation.data.progress;

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel;

public interface IProgressTracker {
  void registerResult(WidgetCompleteModel mcqComplete);

  void showResults();

  int getTotalNumberOfQuestions();

  int getTotalNumberOfRightAnswers();
}
