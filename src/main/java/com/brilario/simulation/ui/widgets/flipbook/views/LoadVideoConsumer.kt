/*
 * Consumer that casts each item to a Uri, marks the presenter's view as loaded, then hands the Uri
 * to its player controller if one is set.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.net.Uri
import io.reactivex.functions.Consumer

class LoadVideoConsumer(private val presenter: VideoPagePresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        val uri = t as Uri
        presenter.videoView.setLoaded(true)
        presenter.exoPlayerController?.loadVideo(uri)
    }
}
