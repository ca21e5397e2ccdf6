/*
 * Gson model of one objective's JSON entry: its durations, a string anomaly flag and an optional
 * nested tag.
 */
package com.brilario.data.video.insights.model.gson

import com.google.gson.annotations.SerializedName

data class VideoInsightsObjectiveResponse(
    @SerializedName("duration") val duration: Long?,
    @SerializedName("average_duration") val averageDuration: Long?,
    @SerializedName("is_anomaly") val isAnomaly: String?,
    @SerializedName("tag") val tag: VideoInsightsTagResponse?
)
