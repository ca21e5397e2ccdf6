/*
 * Reduces a NavigationTextViewModel to the string to show, returning the empty string when the
 * model is not visible, so hidden text is cleared.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import io.reactivex.functions.Function;

public final class ActiveObjectiveTextMapper implements Function<Object, String> {
    public static final Function<Object, String> INSTANCE = new ActiveObjectiveTextMapper();

    @Override
    public final String apply(Object viewModel) {
        return ((NavigationTextViewModel) viewModel).isVisible ? ((NavigationTextViewModel) viewModel).text : "";
    }

    private ActiveObjectiveTextMapper() {}
}
