/*
 * Declares callbacks for segment changes and playback position updates.
 */
package com.brilario.video.pager.fragment

interface PlaybackListener {
    fun onSegmentChanged(id: String, title: String, description: String, type: String?)
    fun onPositionChanged(position: Long)
}
