/*
 * Replaces the tracker's progress subscription with a stream that schedules analytics entries
 * relative to a start timestamp, fed from the progress times in the tracker's model.
 */
package com.brilario.video.workflow

import com.brilario.video.analytics.DelayedEntryMapper
import com.brilario.video.analytics.EntrySetMapper
import com.brilario.video.analytics.IdentitySetMapper
import com.brilario.video.analytics.ProgressAnalyticsConsumer
import com.brilario.video.analytics.ProgressThresholdFilter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

// Restarts the analytics progress tracking from the given playback timestamp
class StartAnalyticsTracking(
        private val viewModel: VideoWorkflowViewModel,
        private val timestamp: Long): Function1<Disposable, Unit> {

    /**
     * The Disposable argument is not used; the call itself is what triggers the restart.
     */
    override fun invoke(p1: Disposable) {

        viewModel.analytics.apply {
            // Only one tracking subscription is kept, so the previous one is disposed first
            subscription?.dispose()

            // Inside apply, this is the tracker, so the consumer reports back to it; one timestamp
            // drives both the filter and the delay, with work on computation and results on the
            // main thread.
            subscription = Observable.just(model?.progressTimes)
                    .map( EntrySetMapper )
                    .flatMapIterable( IdentitySetMapper )
                    .filter( ProgressThresholdFilter(timestamp) )
                    .flatMap( DelayedEntryMapper(timestamp) )

                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())

                    .subscribe( ProgressAnalyticsConsumer(this) )

        }
    }
}
