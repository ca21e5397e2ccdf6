package com.brilario.procedure.overview.scenarios

import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel

/**
 * Receives clicks on the scenarios shown in the scenario dialog.
 */
interface ScenarioClickListener {
    fun openLink(title: String, link: String)
    /**
     * Called with the scenario the user picked.
     */
    fun onScenarioSelected(itemClicked: ScenarioViewModel)

    /**
     * The download icon of the scenario [scenarioId] of procedure [procedureId] was clicked.
     */
    fun onScenarioClick(scenarioId: String, procedureId: String)
}
