/*
 * A list entry with no data, whose itemCount yields the scenario header layout resource id.
 */
package com.brilario.procedure.overview.viewadapter.model

import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

class ScenarioHeaderViewModel : ItemCountProvider {
    override val itemCount: Int
        get() = R.layout.item_procedure_scenario_header
}
