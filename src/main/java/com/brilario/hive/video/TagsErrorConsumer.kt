/*
 * Reports a tag stream error to the view by its localized message, or by toString when that is
 * null.
 */
package com.brilario.hive.video

import io.reactivex.functions.Consumer

class TagsErrorConsumer(private val presenter: VideoPresenter) : Consumer<Any> {
    override fun accept(throwable: Any) {
        presenter.view?.onError((throwable as Throwable).localizedMessage ?: throwable.toString())
    }
}
