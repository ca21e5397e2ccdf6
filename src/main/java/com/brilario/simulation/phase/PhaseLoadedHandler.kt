/*
 * Passes each loaded phase through unchanged, after storing it as the presenter's currentPhase.
 */
package com.brilario.simulation.phase

import com.brilario.domain.simulation.models.SimPhaseModel

class PhaseLoadedHandler(val dataSource: SimPhasePresenter) : (SimPhaseModel) -> SimPhaseModel {
    override fun invoke(model: SimPhaseModel): SimPhaseModel {
        dataSource.currentPhase = model
        return model
    }
}
