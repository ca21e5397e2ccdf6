/*
 * Bundles everything needed to render one simulation step: its media, load state, widgets, assets,
 * its phase, objective and step models, its navigation position and its analytics data. The short
 * constructor builds placeholder instances that hold only media and state, with every model left
 * empty or default. The companion offers shared placeholders for network-error, loading and valid
 * states.
 */
package com.brilario.simulation.data

import com.brilario.domain.simulation.models.NavigationModel
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.SimObjectiveModel
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.domain.simulation.models.SimStepModel
import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.simulation.phase.StepState
import com.brilario.simulation.ui.stepvisuals.StepMedia

data class StepData(
    val stepVisuals: StepMedia,
    val state: StepState,
    val widgets: List<WidgetModel>?,
    val preloadAssets: List<SimAssetObjectModel>,
    val phase: SimPhaseModel,
    val objective: SimObjectiveModel,
    val simStep: SimStepModel,
    val timeLineModel: NavigationModel,
    val analyticsModel: AnalyticsModel
) {
    /**
     * Fills widgets and assets with empty lists, uses default-constructed models, and sets
     * NavigationModel.DEFAULT and AnalyticsModel.EMPTY.
     */
    constructor(stepVisuals: StepMedia, state: StepState) : this(
            stepVisuals, state, listOf(), listOf(), SimPhaseModel(),
            SimObjectiveModel(), SimStepModel(), NavigationModel.DEFAULT, AnalyticsModel.EMPTY
    )

    /**
     * Prints only the state and the timeline objective and step indices, leaving out media,
     * widgets and models.
     */
    override fun toString() = "<StepData : state $state " +
            "objective ${timeLineModel.objectiveIndex} step${timeLineModel.stepIndex}>"

    companion object {
        /**
         * The fallback pairs an empty video with NETWORK_ERROR, while the loading and valid
         * placeholders use StepMedia.EMPTY.
         */
        val DEFAULT = StepData(StepMedia.EMPTY_VIDEO, StepState.NETWORK_ERROR)
        val LOADING = StepData(StepMedia.EMPTY, StepState.LOAD)
        val VALID = StepData(StepMedia.EMPTY, StepState.VALID)
    }
}
