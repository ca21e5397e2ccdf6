package com.brilario.simulation.ui.navigationtimeline

import android.os.Handler
import android.os.Looper
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.sharedpreferences.StudioPreferences
import com.brilario.domain.simulation.models.NavigationModel
import io.reactivex.disposables.Disposable

/**
 * Holds the dependencies used to render navigation timeline progress.
 */
class TimelineProgressController(
    val scheduler: SchedulerProvider,
    val preferences: StudioPreferences,
) {
    val mainHandler = Handler(Looper.getMainLooper())
    var observer: Disposable? = null

    companion object {

        /**
         * Computes the overall index of the current step: the step index within the current
         * objective plus the steps of all preceding objectives. Returns 0 for negative indices.
         */
        fun computeCompletedCount(model: NavigationModel): Int {
            // Example: phaseGroupings [3, 4, 2], objectiveIndex 2, stepIndex 1 gives 3 + 4 + 1 =
            // 8. take() stops at the list size, so an objectiveIndex past the end sums every
            // group.
            val currentObjective = model.objectiveIndex
            if (currentObjective < 0 || model.stepIndex < 0) return 0
            var completed = model.stepIndex
            for (steps in model.phaseGroupings.take(currentObjective)) {
                completed += steps
            }
            return completed
        }
    }
}
