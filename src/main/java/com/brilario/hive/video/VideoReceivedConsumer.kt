/*
 * Passes the zipped video and tags to presenter.onVideoReceived together with the id the load was
 * started for.
 */
package com.brilario.hive.video

import com.brilario.hive.video.model.VideoCombinedViewModel
import io.reactivex.functions.Consumer

class VideoReceivedConsumer(private val presenter: VideoPresenter, private val id: String) : Consumer<Any> {
    override fun accept(anything: Any) {
        presenter.onVideoReceived(anything as VideoCombinedViewModel, id)
    }
}
