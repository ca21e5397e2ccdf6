/*
 * Holds an objective mapper and a camera mapper as public read-only properties.
 */
package com.brilario.data.video.insights.model.gson.mapper

class VideoInsightsMapper(
    val objectiveMapper: VideoInsightsObjectiveMapper,
    val cameraMapper: VideoInsightsCameraMapper
)
