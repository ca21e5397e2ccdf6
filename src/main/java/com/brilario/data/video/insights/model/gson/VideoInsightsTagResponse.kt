/*
 * Gson model of a tag attached to an objective. Every field is nullable, including the nested
 * author and the labels list, and VideoInsightsResponseMapper replaces each null with an empty or
 * zero default.
 */
package com.brilario.data.video.insights.model.gson

import com.google.gson.annotations.SerializedName

data class VideoInsightsTagResponse(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("author") val author: VideoInsightsAuthorResponse?,
    @SerializedName("content") val content: String?,
    @SerializedName("note_type") val noteType: String?,
    @SerializedName("playback_timestamp") val playbackTimestamp: Long?,
    @SerializedName("annotation_set") val annotationSet: String?,
    @SerializedName("tag_level") val tagLevel: String?,
    @SerializedName("labels") val labels: List<String>?
)
