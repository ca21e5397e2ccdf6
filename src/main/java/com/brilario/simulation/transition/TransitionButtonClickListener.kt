/*
 * Handles a transition dialog button click by position. Index 0 chooses EXIT without test. Every
 * other index creates the share-button analytics event and asks the delegate to share the model
 * under its previous phase mode.
 */
package com.brilario.simulation.transition

import android.view.View
import com.brilario.analytics.generated.instances.AnalyticsEvents

internal class TransitionButtonClickListener(
    private val activity: TransitionActivity,
    val model: TransitionDialogModel,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index){
            0 -> {
                activity.delegate?.onModeChosen(model, TransitionMode.EXIT, false)
            }
            else -> {
                AnalyticsEvents.PhaseSummaryShareButtonEvent()
                activity.delegate?.onShareRequested(
                    model.previousPhaseMode,
                    model
                )
            }
        }
    }
}
