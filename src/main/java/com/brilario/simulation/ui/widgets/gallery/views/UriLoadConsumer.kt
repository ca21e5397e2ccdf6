/*
 * Loads each received Uri into the presenter's video player.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.net.Uri
import io.reactivex.functions.Consumer

internal class UriLoadConsumer(private val presenter: VideoPagePresenter) : Consumer<Any>
{
    override fun accept(t: Any)
    {
        val uri = t as Uri
        presenter.apply {
            // The view is marked not loaded first; onVideoStart sets it back to loaded once
            // playback starts.
            videoView.setLoaded(false)
            exoPlayerController?.loadVideo(uri)
        }
    }
}
