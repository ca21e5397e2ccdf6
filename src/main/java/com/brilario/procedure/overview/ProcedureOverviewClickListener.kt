/*
 * Handles both overview buttons, chosen by type. A type of 0 tracks a back tap with the page's
 * source and navigates back. Any other value tracks a start-learning tap and asks the overview
 * controller to start learning the current procedure.
 */
package com.brilario.procedure.overview

import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.InteractionEvents
import com.brilario.core.extensions.navigateBack
import com.brilario.domain.library.model.PhaseAction

class ProcedureOverviewClickListener(
    private val overview: ProcedureOverviewFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                Analytics.track(InteractionEvents.BackTap(overview.pageEnterEvent.source))
                overview.navigateBack()
            }
            else -> {
                val buttonText = overview.getString(R.string.library_procedure_overview_page_start_learning_button)
                val procedureName = overview.getPresenter().getProcedureCode()
                // Uses the first phase's uuid, or an empty string when the procedure, its phases
                // or the first phase is missing.
                val phaseId = overview.getPresenter().procedure?.phases?.firstOrNull()?.uuid ?: ""
                Analytics.track(InteractionEvents.StartLearningTap(buttonText, procedureName, phaseId))
                overview.getOverviewController().onModeSelected(PhaseAction.START_LEARNING, overview.getPresenter().getProcedureCode(), null)
            }
        }
    }
}
