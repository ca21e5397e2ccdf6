package com.brilario.hive.video

import com.brilario.hive.video.analytics.ProgressFilter
import com.brilario.hive.video.analytics.ProgressFlatMap
import com.brilario.hive.video.analytics.ProgressIterable
import com.brilario.hive.video.analytics.ProgressMapper
import com.brilario.hive.video.analytics.ProgressSubscriber
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ProgressAnalyticsStarter(private val presenter: VideoPresenter, private val millis: Long) : Consumer<Any> {
    override fun accept(t: Any?) {
        // Disposes the previous stream first, so a restart never leaves two streams reporting
        // progress.
        presenter.analytics.analyticsDisposable?.dispose()
        // Runs on the computation scheduler and delivers on ui. The disposable is kept so
        // stopVideoTagsObservable can cancel it; the input t is ignored.
        presenter.analytics.analyticsDisposable = Observable.just(
                         presenter.analytics.analyticsModel.progressTimes)
                        .map (ProgressMapper)
                        .flatMapIterable (ProgressIterable)
                        .filter (ProgressFilter(millis))
                        .flatMap (ProgressFlatMap(millis))
                        .subscribeOn(presenter.analytics.schedulerProvider.computation())
                        .observeOn(presenter.analytics.schedulerProvider.ui())
                        .subscribe (ProgressSubscriber(presenter.analytics))
    }
}
