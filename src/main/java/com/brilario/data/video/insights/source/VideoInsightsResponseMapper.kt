/*
 * Converts a parsed analytics response into the domain model and fills every missing value with a
 * default: numbers become 0, strings become empty and lists become empty, while a missing tag or
 * camera block stays null. Anomaly flags at the top level, for each objective and for the camera
 * all go through AnomalyType.fromApiValue, and an absent flag is passed as an empty string. The
 * result is always Either.Right.
 */
package com.brilario.data.video.insights.source

import arrow.core.Either

import com.brilario.data.video.insights.model.gson.VideoInsightsResponse
import com.brilario.domain.video.insights.model.AnomalyType
import com.brilario.domain.video.insights.model.VideoInsightsCameraModel
import com.brilario.domain.video.insights.model.VideoInsightsModel
import com.brilario.domain.video.insights.model.VideoInsightsObjectiveModel
import com.brilario.domain.video.insights.model.VideoInsightsTagModel

class VideoInsightsResponseMapper(
    private val repository: VideoInsightsRepositoryImpl
) : (VideoInsightsResponse)
-> Either<Throwable, VideoInsightsModel> {

    override fun invoke(response: VideoInsightsResponse): Either<Throwable, VideoInsightsModel> {
        val duration = response.duration ?: 0L
        val averageDuration = response.averageDuration ?: 0L
        val anomalyType = AnomalyType.fromApiValue(response.isAnomaly ?: "")
        // Each objective keeps its position in the list, and a null objectives list becomes
        // emptyList().
        val objectives = response.objectives?.map {
            val objectiveDuration = it.duration ?: 0L
            val objectiveAverageDuration = it.averageDuration ?: 0L
            val objectiveAnomalyType = AnomalyType.fromApiValue(it.isAnomaly ?: "")
            val tag = it.tag?.let {
                // Author joins first and last name with one space, so a first name "Ana" with no
                // last name gives "Ana " and both names null gives " ". Only a null author object
                // yields an empty string.
                VideoInsightsTagModel(
                    uuid = it.uuid ?: "",
                    author = it.author?.let { author -> "${author.firstName ?: ""} ${author.lastName ?: ""}" } ?: "",
                    content = it.content ?: "",
                    noteType = it.noteType ?: "",
                    playbackTimestamp = it.playbackTimestamp ?: 0L,
                    annotationSet = it.annotationSet ?: "",
                    tagLevel = it.tagLevel ?: "",
                    labels = it.labels ?: emptyList()
                )
            }

            VideoInsightsObjectiveModel(
                duration = objectiveDuration,
                averageDuration = objectiveAverageDuration,
                isAnomaly = objectiveAnomalyType,
                tag = tag
            )
        } ?: emptyList()
        // Unlike objectives, a missing camera block leaves camera null rather than producing a
        // defaulted model.
        val camera = response.camera?.let {
            VideoInsightsCameraModel(
                cameraOutTime = it.cameraOutTime ?: 0L,
                cameraOutPercentage = it.cameraOutPercentage ?: 0,
                averageCameraOutTime = it.averageCameraOutTime ?: 0L,
                averageCameraOutPercentage = it.averageCameraOutPercentage ?: 0,
                anomalyType = AnomalyType.fromApiValue(it.isAnomaly ?: "")
            )
        }
        return Either.Right(
            VideoInsightsModel(
                duration = duration,
                averageDuration = averageDuration,
                anomalyType = anomalyType,
                objectives = objectives,
                camera = camera
            )
        )
    }
}
