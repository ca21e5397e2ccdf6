/*
 * Declares one method that supplies an InsightsViewListener to whoever holds this provider.
 */
package com.brilario.video.insights

interface CallbacksProvider {
    fun getInsightsViewListener(): InsightsViewListener
}
