/*
 * Holds the state for the timeline view: the phase groupings plus the current objective and step
 * indexes. Its fields are final and are set only in the constructor.
 */
package com.brilario.simulation.ui.navigationtimeline.timeline.model;

import java.util.List;

public final class TimeLineViewModel {
    /**
     * Stored by reference as passed in, so later changes to the caller's list show through the
     * getter.
     */
    private final List<Integer> phaseGroupings;
    private final int objectiveIndex;
    private final int stepIndex;

    public TimeLineViewModel(List<Integer> phaseGroupings, int objectiveIndex, int stepIndex) {
        this.phaseGroupings = phaseGroupings;
        this.objectiveIndex = objectiveIndex;
        this.stepIndex = stepIndex;
    }

    public List<Integer> getPhaseGroupings() {
        return phaseGroupings;
    }

    public int getObjectiveIndex() {
        return objectiveIndex;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    /**
     * Used for logging only. For example, objective 2, step 0 and groupings [3, 4] give
     * "<TimeLineViewModel objective 2 step 0 groupings [3, 4]>".
     */
    @Override
    public String toString() {
        return "<TimeLineViewModel objective " + objectiveIndex +
                " step " + stepIndex +
                " groupings " + phaseGroupings +
                ">";
    }
}
