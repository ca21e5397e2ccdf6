/*
 * Keeps attempt and pass counters that can be saved, restored and reset, but recordResult and
 * reportScore do nothing, so the counts change only through restoreState, reset or the setters.
 */
package com.brilario.simulation.data.progress

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel

class InMemoryProgressTracker: ProgressTracker {
    private var attemptCount = 0
    private var passCount = 0
    override fun restoreState(state: IntArray?) {
        state?.let {
            setAttemptCount(state[0])
            setPassCount(state[1])
        }
    }

    override fun getState(): IntArray = intArrayOf(attemptCount, passCount)

    override fun recordResult(widgetModel: WidgetCompleteModel?) = Unit

    override fun getPassCount() = passCount

    override fun reset() {
        setAttemptCount(0)
        setPassCount(0)
    }

    override fun getAttemptCount() = attemptCount

    override fun reportScore() = Unit

    fun setAttemptCount(count: Int) {
        attemptCount = count
    }

    fun setPassCount(count: Int) {
        passCount = count
    }
}
