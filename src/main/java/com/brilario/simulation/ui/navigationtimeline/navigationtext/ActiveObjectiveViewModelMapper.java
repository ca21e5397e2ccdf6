/*
 * Turns a NavigationModel into a NavigationTextViewModel that holds the objective name and is
 * visible only in TIMELINE mode. The input is typed Object and cast, so any other type throws
 * ClassCastException.
 */
package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import com.brilario.domain.simulation.models.NavigationModel;

import io.reactivex.functions.Function;

public final class ActiveObjectiveViewModelMapper implements Function<Object, Object> {
    public static final Function<Object, Object> INSTANCE = new ActiveObjectiveViewModelMapper();

    @Override
    public final Object apply(Object navigationModel) {
        NavigationModel displayModel = (NavigationModel) navigationModel;
        boolean isVisible = displayModel.getDisplayMode().equals(NavigationModel.DisplayMode.TIMELINE);
        return new NavigationTextViewModel(displayModel.getObjectiveName(), isVisible);
    }

    private ActiveObjectiveViewModelMapper() {}
}
