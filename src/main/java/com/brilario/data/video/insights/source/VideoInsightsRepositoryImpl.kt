/*
 * Fetches video analytics on the IO scheduler and delivers the result on the main thread as an
 * Either-wrapped domain model. VideoInsightsResponseExtractor unwraps the Result and
 * VideoInsightsResponseMapper maps it, while onErrorReturn replaces any error with an emitted
 * value.
 */
package com.brilario.data.video.insights.source

import arrow.core.Either

import com.google.android.exoplayer2.analytics.c
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.video.insights.model.gson.mapper.VideoInsightsMapper
import com.brilario.domain.video.insights.model.VideoInsightsModel
import com.brilario.domain.video.insights.repository.VideoInsightsRepository

import io.reactivex.Single

class VideoInsightsRepositoryImpl(
    private val api: VideoInsightsApi,
    private val mapper: VideoInsightsMapper,
    private val schedulerProvider: SchedulerProvider,
    private val connectionManager: ConnectivityChecker
) : VideoInsightsRepository {

    override fun fetchInsights(ussUuid: String): Single<Either<Throwable, VideoInsightsModel>> {
        val fetchInsightsSingle = api.fetchAnalytics(ussUuid)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .let {
                // Connectivity is checked once, when fetchInsights is called, not on subscription.
                // When offline, the API Single that was already built is dropped and never
                // subscribed.
                if (connectionManager.isOnline()) it else Single.error(NoInternetConnectionException())
            }
        return fetchInsightsSingle
            .map(VideoInsightsResponseExtractor)
            .map(VideoInsightsResponseMapper(this))
            .onErrorReturn { c(5).apply(it) as Either<Throwable, VideoInsightsModel> }
    }
}
