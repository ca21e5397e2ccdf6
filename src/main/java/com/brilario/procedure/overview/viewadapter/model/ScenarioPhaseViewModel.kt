/*
 * Groups one phase's scenarios into a single list row; phaseName and dialogName are Int values,
 * and itemCount returns the item_procedure_scenario layout id.
 */
package com.brilario.procedure.overview.viewadapter.model

import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

data class ScenarioPhaseViewModel(
        val phaseId: String,
        val phaseName: Int,
        val dialogName: Int,
        val iconId: String?,
        val scenarios: List<ScenarioViewModel>
) : ItemCountProvider {
    override val itemCount: Int
        get() = layoutId

    /**
     * The getter above runs only after construction, so declaring this after it is fine.
     */
    private val layoutId = R.layout.item_procedure_scenario
}
