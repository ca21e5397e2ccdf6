/*
 * Gson model of camera analytics JSON. Every field is nullable, so absent keys parse as null
 * instead of failing, and the anomaly flag arrives as a string.
 */
package com.brilario.data.video.insights.model.gson

import com.google.gson.annotations.SerializedName

data class VideoInsightsCameraResponse(
    @SerializedName("camera_out_time") val cameraOutTime: Long?,
    @SerializedName("camera_out_percentage") val cameraOutPercentage: Int?,
    @SerializedName("average_camera_out_time") val averageCameraOutTime: Long?,
    @SerializedName("average_camera_out_percentage") val averageCameraOutPercentage: Int?,
    @SerializedName("is_anomaly") val isAnomaly: String?
)
