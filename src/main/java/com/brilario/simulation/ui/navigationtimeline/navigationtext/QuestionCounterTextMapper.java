/*
 * Reduces a question-counter NavigationTextViewModel to its display string, returning the empty
 * string when the model is not visible, so a hidden counter shows no text.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import io.reactivex.functions.Function;

public final class QuestionCounterTextMapper implements Function<Object, String> {
    public static final Function<Object, String> INSTANCE = new QuestionCounterTextMapper();

    @Override
    public final String apply(Object viewModel) {
        return ((NavigationTextViewModel) viewModel).isVisible ? ((NavigationTextViewModel) viewModel).text : "";
    }

    private QuestionCounterTextMapper() {}
}
