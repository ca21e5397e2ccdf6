/*
 * Retrofit endpoint that fetches a video's analytics by UUID. Result wraps the reply, so HTTP and
 * network failures arrive as values rather than stream errors.
 */
package com.brilario.data.video.insights.source

import com.brilario.data.video.insights.model.gson.VideoInsightsResponse

import io.reactivex.Single

import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Path

interface VideoInsightsApi {

    @GET("api/v3/videos/{video-uuid}/analytics")
    fun fetchAnalytics(@Path("video-uuid") uuid: String): Single<Result<VideoInsightsResponse>>
}
