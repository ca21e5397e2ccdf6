/*
 * Reports a load error to the view the same way as TagsErrorConsumer, then tells the view to
 * finish.
 */
package com.brilario.hive.video

import io.reactivex.functions.Consumer

class VideoErrorConsumer(private val presenter: VideoPresenter) : Consumer<Any> {
    override fun accept(thr: Any) {
        presenter.view?.onError((thr as Throwable).localizedMessage ?: thr.toString())
        presenter.view?.finish()
    }
}
