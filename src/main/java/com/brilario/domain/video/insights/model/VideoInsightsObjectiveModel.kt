package com.brilario.domain.video.insights.model

/**
 * The model class used to display objectives' data for an entity
 */
data class VideoInsightsObjectiveModel(
    /**
     * The duration of this objective on this video
     */
    val duration: Long,
    /**
     * The average duration in general for this objective
     */
    val averageDuration: Long,
    /**
     * The type of anomaly for this objective, if any
     */
    val isAnomaly: AnomalyType,
    /**
     * The tag data for this objective
     */
    val tag: VideoInsightsTagModel?,
)
