package com.brilario.domain.video.insights.model

/**
 * The model class used to display a learning asset's insights data
 */
data class VideoInsightsModel(
    /**
     * The duration of the procedure in general
     */
    val duration: Long,
    /**
     * The average duration in general for the procedure
     */
    val averageDuration: Long,
    /**
     * The type of anomaly, if any
     */
    val anomalyType: AnomalyType,
    /**
     * The list of objectives, if any
     */
    val objectives: List<VideoInsightsObjectiveModel>,
    /**
     * The model data for camera out of view, if any
     */
    val camera: VideoInsightsCameraModel?,
)
