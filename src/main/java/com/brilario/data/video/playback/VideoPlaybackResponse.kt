/*
 * Holds the root span id parsed from a playback response, and toString prints it.
 */
package com.brilario.data.video.playback

import com.google.gson.annotations.SerializedName

data class PlaybackSpanResponse(
    @SerializedName("root_span_id")
    var rootSpanId: String? = null,

    ) {
    override fun toString(): String {
        return "VideoPlaybackResponse(rootSpanId=$rootSpanId)"
    }
}
