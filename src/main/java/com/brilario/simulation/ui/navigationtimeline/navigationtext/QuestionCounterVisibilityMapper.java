/*
 * Pulls the visibility flag out of a question-counter NavigationTextViewModel for setVisible on
 * the readout view; input of any other type fails the cast.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import io.reactivex.functions.Function;

public final class QuestionCounterVisibilityMapper implements Function<Object, Boolean> {
    public static final Function<Object, Boolean> INSTANCE = new QuestionCounterVisibilityMapper();

    @Override
    public final Boolean apply(Object viewModel) {
        return ( (NavigationTextViewModel) viewModel).isVisible;
    }

    private QuestionCounterVisibilityMapper() {}
}
