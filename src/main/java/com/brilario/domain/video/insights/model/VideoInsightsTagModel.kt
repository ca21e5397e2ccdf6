package com.brilario.domain.video.insights.model

/**
 * The model class used to display objective's data for an entity
 */
data class VideoInsightsTagModel(
    /**
     * The unique identifier for this tag
     */
    val uuid: String,
    /**
     * The author of this objective
     */
    val author: String,
    /**
     * The text of this objective
     */
    val content: String,
    /**
     * The type of this objective
     */
    val noteType: String,
    /**
     * The timestamp of this objective
     */
    val playbackTimestamp: Long,
    /**
     * The annotation set for this objective
     */
    val annotationSet: String,
    /**
     * The level for this objective
     */
    val tagLevel: String,
    /**
     * The list of labels for this objective
     */
    val labels: List<String>,
)
