/*
 * Scrolls the view's list to the row of each tag the tag stream emits.
 */
package com.brilario.hive.video

import com.brilario.hive.video.model.VideoTagViewModel
import io.reactivex.functions.Consumer

class ScrollToTagConsumer(private val presenter: VideoPresenter, private val tags: List<VideoTagViewModel>) : Consumer<Any> {
    override fun accept(anything: Any) {
        // The row is the tag's index plus one; a tag missing from the list gives -1 and so row 0.
        // Nothing happens while view is null.
        presenter.view?.scrollRecyclerTo(tags.indexOf(anything as VideoTagViewModel) + 1)
    }
}
