package com.brilario.simulation.ui.widgets.pip

import android.net.Uri

class VideoUriHandler(private val player: PiPVideoPlayerController) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // The content gives way to the progress bar before loading; load and onVideoEnded show it
        // again.
        player.player.showContent(false)
        player.videoPlayer?.player?.load(uri)
    }
}
