package com.brilario.simulation.ui.widgets.pip

import android.net.Uri

class VideoUriHandler(private val player: PiPVideoPlayerController) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // Thumbnails are hidden before loading; onVideoEnded shows them again.
        player.player.showThumbnails(false)
        player.videoPlayer?.player?.load(uri)
    }
}
