/*
 * Drives seeking from the page's seek bar. The first touch sets the bar's max to the player's
 * duration, and every progress change seeks to that position.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.widget.SeekBar

internal class SeekBarChangeListener(
        pageView: VideoPageView
) : SeekBar.OnSeekBarChangeListener {
    val pageView = pageView

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // no-op
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Nothing here clears seekInProgress, so max is set on the first touch only.
        if (!pageView.seekInProgress) {
            // Falls back to a max of 0 when there is no player.
            pageView.seekBar?.max = pageView.videoPlayerView.player?.duration?.toInt() ?: 0
            pageView.seekInProgress = true
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val player = pageView.videoPlayerView.player
        if (player != null) {
            // fromUser is not checked, so progress set from code also seeks.
            player.seekTo(progress.toLong())
        }
    }
}
