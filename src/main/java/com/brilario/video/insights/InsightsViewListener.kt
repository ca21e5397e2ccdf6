package com.brilario.video.insights

/**
 * Receives the objective picked on the insights page.
 */
interface InsightsViewListener {
    fun onObjectiveSelected(index: Int)
}
