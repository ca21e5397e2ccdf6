/*
 * Reads rootSpanId from a PlaybackSpanResponse; any other input throws ClassCastException.
 */
package com.brilario.data.video

import com.brilario.data.video.playback.PlaybackSpanResponse

object ExtractPlaybackValue : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? = (it as PlaybackSpanResponse).rootSpanId
}
