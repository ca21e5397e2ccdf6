package com.brilario.domain.video.insights.repository

import io.reactivex.internal.operators.single.q

interface VideoInsightsRepository {
    /**
     * Looks up insights for one video, identified by its uuid string.
     */
    fun fetchInsights(videoUuid: String): q<*>
}
