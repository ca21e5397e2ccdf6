/*
 * Sends an analytics event, chosen by the listener's type, each time its view is clicked.
 */
package com.brilario.simulation

import android.view.View
import com.brilario.analytics.generated.instances.SimulationPhaseLabelEvent
import com.brilario.analytics.generated.instances.SimulationSkipButtonEvent

class ProcedureEventClickListener(
        val activity: SimulationActivity,
        val procedureUuid: String,
        val type: Int) : View.OnClickListener {

    /**
     * The clicked view is ignored; only the type fixed at construction picks the event.
     */
    override fun onClick(v: View?) {
        // type 0 tracks the skip button, any other type the phase label
        when (type) {
            0 -> androidx.activity.Analytics.track(
                    SimulationSkipButtonEvent()
            )
            else -> androidx.activity.Analytics.track(
                    SimulationPhaseLabelEvent()
            )
        }
    }
}
