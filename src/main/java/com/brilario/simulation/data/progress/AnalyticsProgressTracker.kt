/*
 * Counts attempts and passes for a simulation and forwards each result and the final score to an
 * analytics tracker and, when present, to an assessment tracker. recordResult updates the counters
 * before passing the choice pair on, and reportScore turns the two counters into a score. getState
 * and restoreState round-trip the counters as [attempts, passes].
 */
package com.brilario.simulation.data.progress

import androidx.activity.Analytics
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.analytics.AnalyticsTracker

/**
 * Counts attempts and passes, and forwards each recorded result to analytics and to [assessment],
 * which sends the attempt when the score is reported.
 */
class AnalyticsProgressTracker(private val analytics: AnalyticsTracker, private val assessment: IProgressTracker? = null): ProgressTracker {
    private var attemptCount = 0
    private var passCount = 0

    override fun restoreState(state: IntArray?) {
        // A null state leaves the counters as they are; a non-null array needs at least two
        // entries or indexing throws.
        state?.let {
            setAttemptCount(state[0])
            setPassCount(state[1])
        }
    }

    override fun getState(): IntArray = intArrayOf(attemptCount, passCount)

    override fun recordResult(widgetModel: WidgetCompleteModel?) {
        // A null model is ignored and does not count as an attempt.
        widgetModel ?: return
        attemptCount++
        val pass = widgetModel.state == PassFailState.PASS
        if (pass) passCount++

        analytics.onStepProgress(widgetModel.correctChoiceId, widgetModel.selectedChoiceId, pass)
        assessment?.registerResult(widgetModel)
    }

    override fun getPassCount() = passCount

    override fun reset() {
        setAttemptCount(0)
        setPassCount(0)
    }

    override fun getAttemptCount() = attemptCount

    override fun reportScore() {
        // The score is computed from the current counters, so it reflects every result recorded
        // since the last reset or restore.
        val score = Analytics.percent(passCount, attemptCount)
        analytics.onObjectiveChanged(score)
        assessment?.showResults()
    }

    fun setAttemptCount(count: Int) {
        attemptCount = count
    }

    fun setPassCount(count: Int) {
        passCount = count
    }
}
