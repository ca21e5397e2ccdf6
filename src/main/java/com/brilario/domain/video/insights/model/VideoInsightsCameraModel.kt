package com.brilario.domain.video.insights.model

/**
 * The model class used to display camera's data
 */
data class VideoInsightsCameraModel(
    /**
     * The time the camera was out of view
     */
    val cameraOutTime: Long,
    /**
     * The percentage the camera was out of view
     */
    val cameraOutPercentage: Int,
    /**
     * The average time in general the camera is out of view
     */
    val averageCameraOutTime: Long,
    /**
     * The average percentage in general the camera is out of view
     */
    val averageCameraOutPercentage: Int,
    /**
     * The anomaly type
     */
    val anomalyType: AnomalyType,
)
