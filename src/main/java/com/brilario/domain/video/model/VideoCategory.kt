/*
 * A category tag for a video, made of a uuid, a type and a title; it prints as VideoCategoryModel.
 */
package com.brilario.domain.video.model

data class VideoCategory(
    val uuid: String,
    val type: String,
    val title: String
) {
    override fun toString(): String {
        return "VideoCategoryModel(uuid=$uuid, type=$type, title=$title)"
    }
}
