/*
 * Takes a Uri, marks the presenter's view as not loaded, then asks its controller, if there is
 * one, to load the video.
 */
package com.brilario.simulation.ui.widgets.pip

import android.net.Uri

import io.reactivex.functions.Consumer

class PiPVideoPresenterOnStartUriConsumer(val presenter: PiPVideoPresenter): Consumer<Any> {
    override fun accept(t: Any?) {
        val uri = t as Uri
        presenter.videoView.setLoaded(false)
        presenter.videoPlayerController?.loadVideo(uri)
    }
}
