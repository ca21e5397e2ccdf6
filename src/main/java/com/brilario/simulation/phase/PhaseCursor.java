/*
 * Immutable, package-private snapshot of a loaded phase, a list of per-objective sizes, and the
 * current and previous step indexes. Its fields are read directly, and the list is stored as given
 * rather than copied.
 */
package com.brilario.simulation.phase;

import com.brilario.domain.simulation.models.SimPhaseModel;

import java.util.List;

final class PhaseCursor {
    final SimPhaseModel phase;
    final List<Integer> objectiveSizes;
    final int stepIndex;
    final int previousStepIndex;

    PhaseCursor(SimPhaseModel phase, List<Integer> objectiveSizes, int stepIndex, int previousStepIndex) {
        super();
        this.phase = phase;
        this.objectiveSizes = objectiveSizes;
        this.stepIndex = stepIndex;
        this.previousStepIndex = previousStepIndex;
    }
}
