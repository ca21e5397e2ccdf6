/*
 * Builds the question counter's view model from a NavigationModel. It is visible only in
 * QUESTION_COUNT mode, and its text is "Q" followed by the AnswersUtils formatting of the
 * one-based question number and the total step count.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import com.brilario.domain.simulation.models.NavigationModel;
import com.brilario.simulation.ui.common.AnswersUtils;

import io.reactivex.functions.Function;

import java.util.List;

public final class QuestionCounterViewModelMapper implements Function<Object, Object> {
    public static final Function<Object, Object> INSTANCE = new QuestionCounterViewModelMapper();

    @Override
    public final Object apply(Object navigationModel) {
        NavigationModel displayModel = (NavigationModel) navigationModel;
        boolean isVisible = displayModel.getDisplayMode() == NavigationModel.DisplayMode.QUESTION_COUNT;

        int stepIndex = displayModel.getStepIndex();
        int objectiveIndex = displayModel.getObjectiveIndex();
        List<Integer> phaseGroupings = displayModel.getPhaseGroupings();

        // Adds the sizes of earlier objective groups to the in-objective step: stepIndex 2,
        // objectiveIndex 2 and groupings [3, 4, 5] give 2 + 3 + 4 = 9, shown as question 10.
        if(objectiveIndex > 0) {
            for(int i=0; i<objectiveIndex && i < phaseGroupings.size(); i++) {
                stepIndex += phaseGroupings.get(i);
            }

        }

        String formattedQuestionNumber = "Q" + AnswersUtils.getAnswersFormatted(stepIndex+1, displayModel.getTotalSteps());
        return new NavigationTextViewModel(formattedQuestionNumber, isVisible);
    }

    private QuestionCounterViewModelMapper() {}
}
