/*
 * Extracts the visibility flag from a NavigationTextViewModel as a Boolean for the text view's
 * setVisible; input of any other type fails the cast.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import io.reactivex.functions.Function;

public final class ActiveObjectiveVisibilityMapper implements Function<Object, Boolean> {
    public static final Function<Object, Boolean> INSTANCE = new ActiveObjectiveVisibilityMapper();

    @Override
    public final Boolean apply(Object viewModel) {
        return ( (NavigationTextViewModel) viewModel).isVisible;
    }

    private ActiveObjectiveVisibilityMapper() {}
}
