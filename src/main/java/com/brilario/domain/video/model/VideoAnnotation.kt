/*
 * A note tied to a video at an integer playback timestamp, with an optional author and note type;
 * toString labels it VideoAnnotationModel.
 */
package com.brilario.domain.video.model

data class VideoAnnotation(
    val uuid: String,
    val author: VideoAnnotationAuthor?,
    val content: String,
    val tagLevel: String,
    val noteType: String?,
    val playbackTimestamp: Int
) {
    override fun toString(): String {
        return "VideoAnnotationModel(uuid=$uuid, author=$author, content=$content, " +
                "tagLevel=$tagLevel, noteType=$noteType, playbackTimestamp=$playbackTimestamp)"
    }
}
