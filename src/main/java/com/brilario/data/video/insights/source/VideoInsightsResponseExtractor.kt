package com.brilario.data.video.insights.source

import androidx.compose.runtime.g3

import com.brilario.data.video.insights.model.gson.VideoInsightsResponse

import retrofit2.adapter.rxjava2.Result

internal object VideoInsightsResponseExtractor : (Result<VideoInsightsResponse>)
-> VideoInsightsResponse {

    /**
     * The cast throws if g3.bodyOrThrow returns anything but a non-null VideoInsightsResponse.
     */
    override fun invoke(result: Result<VideoInsightsResponse>): VideoInsightsResponse =
        g3.bodyOrThrow(result) as VideoInsightsResponse
}
