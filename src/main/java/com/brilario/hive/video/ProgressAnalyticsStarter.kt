/*
 * Restarts the progress analytics stream whenever the tag stream is subscribed, from the same
 * playback position. It takes the progressTimes of the analytics model current at that moment and
 * passes them through EntrySetMapper, SetPassThrough, EntryAfterTimePredicate and
 * EntryDelayMapper. The last two are given the start position. Results are delivered to
 * ProgressEntryConsumer on the UI scheduler.
 */
package com.brilario.hive.video

import com.brilario.hive.video.analytics.EntryAfterTimePredicate
import com.brilario.hive.video.analytics.EntryDelayMapper
import com.brilario.hive.video.analytics.EntrySetMapper
import com.brilario.hive.video.analytics.ProgressEntryConsumer
import com.brilario.hive.video.analytics.SetPassThrough
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ProgressAnalyticsStarter(private val presenter: VideoPresenter, private val millis: Long) : Consumer<Any> {
    override fun accept(t: Any?) {
        // Disposing the earlier subscription first keeps one analytics stream running after a
        // seek; the new one is stored where stopVideoTagsObservable can dispose it.
        presenter.analytics.analyticsDisposable?.dispose()
        presenter.analytics.analyticsDisposable = Observable.just(
                         presenter.analytics.analyticsModel.progressTimes)
                        .map (EntrySetMapper)
                        .flatMapIterable (SetPassThrough)
                        .filter (EntryAfterTimePredicate(millis))
                        .flatMap (EntryDelayMapper(millis))
                        .subscribeOn(presenter.analytics.schedulerProvider.computation())
                        .observeOn(presenter.analytics.schedulerProvider.ui())
                        .subscribe (ProgressEntryConsumer(presenter.analytics))
    }
}
