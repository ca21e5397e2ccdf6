/*
 * Gson model for the whole analytics payload: overall durations and anomaly flag, plus a nullable
 * objectives list and a camera block read from camera_analytics.
 */
package com.brilario.data.video.insights.model.gson

import com.google.gson.annotations.SerializedName

data class VideoInsightsResponse(
    @SerializedName("duration") val duration: Long?,
    @SerializedName("average_duration") val averageDuration: Long?,
    @SerializedName("is_anomaly") val isAnomaly: String?,

    @SerializedName("objectives") val objectives: List<VideoInsightsObjectiveResponse>?,
    @SerializedName("camera_analytics") val camera: VideoInsightsCameraResponse?
)
