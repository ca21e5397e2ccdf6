/*
 * Identifies a person linked to a video by uuid, name and picture URL; VideoModel uses it for the
 * uploader and the surgeon.
 */
package com.brilario.domain.video.model

data class VideoPersonDetails(
    val uuid: String,
    val name: String,
    val pictureUrl: String,
) {
    override fun toString(): String {
        return "VideoPersonDetails(uuid=$uuid, name=$name, pictureUrl=$pictureUrl)"
    }
}
