/*
 * Loads insights for one video uuid as an RxJava Single whose element type is left open.
 */
package com.brilario.domain.video.insights.repository

import io.reactivex.Single

interface VideoInsightsRepository {
    fun fetchInsights(videoUuid: String): Single<*>
}
