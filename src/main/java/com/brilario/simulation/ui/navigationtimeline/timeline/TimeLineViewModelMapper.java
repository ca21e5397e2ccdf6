/*
 * Converts a NavigationModel into a TimeLineViewModel. It implements the RxJava Function
 * interface, so it can be passed straight to an operator such as map. It copies the phase
 * groupings, objective index and step index across unchanged.
 */
package com.brilario.simulation.ui.navigationtimeline.timeline;

import com.brilario.domain.simulation.models.NavigationModel;
import com.brilario.simulation.ui.navigationtimeline.timeline.model.TimeLineViewModel;

import io.reactivex.functions.Function;

public final class TimeLineViewModelMapper implements Function<NavigationModel, TimeLineViewModel> {
    /**
     * The class keeps no state, so this one shared instance serves every caller.
     */
    public static final TimeLineViewModelMapper INSTANCE = new TimeLineViewModelMapper();

    private TimeLineViewModelMapper() {
    }

    /**
     * Reads the three getters on each call and does no checks, so a null model raises a
     * NullPointerException.
     */
    @Override
    public TimeLineViewModel apply(NavigationModel navigationModel) {
        return new TimeLineViewModel(navigationModel.getPhaseGroupings(),
                navigationModel.getObjectiveIndex(), navigationModel.getStepIndex());
    }
}
