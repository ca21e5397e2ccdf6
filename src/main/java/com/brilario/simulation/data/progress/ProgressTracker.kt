package com.brilario.simulation.data.progress

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel

/**
 * getState and restoreState share the layout [attemptCount, passCount], so a saved state can be
 * passed straight back.
 */
interface ProgressTracker {
    /**
     * Restores the state of the ProgressTracker. If [state] is null - no data will be restored.
     * the [state] array should be of size 2 and consist of [attemptCount, passCount]
     */
    fun restoreState(state: IntArray?)

    /**
     * Retrieves the current state of the ProgressTracker
     */
    fun getState(): IntArray

    /**
     * Whether a null model changes the counts depends on the implementation.
     */
    fun recordResult(widgetModel: WidgetCompleteModel?)
    fun getPassCount(): Int
    fun reset()
    fun getAttemptCount(): Int

    /**
     * Report score
     */
    fun reportScore()
}
