/*
 * Wraps a string-to-string map of paths, keyed by format.
 */
package com.brilario.domain.video.model

data class VideoFormats(
    val paths: Map<String, String>
) {
    override fun toString(): String {
        return "VideoFormatsModel(paths=$paths)"
    }
}
