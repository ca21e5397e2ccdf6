/*
 * Sends play and exit analytics for whichever model is currently set, tagging each event with that
 * model's loadUuid, uuid and status.
 */
package com.brilario.video.analytics

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.VideoExitEvent
import com.brilario.analytics.generated.instances.VideoPlayEvent
import com.brilario.core.scheduler.SchedulerProvider

/** Tracks video play and exit analytics events for the current [model]. */
class VideoProgressTracker(val schedulerProvider: SchedulerProvider) {

    var subscription: io.reactivex.disposables.Disposable? = null
    /**
     * Only onStartTracking sets this, and nothing resets it, so every onTick after the first start
     * sends an exit event.
     */
    private var isTracking: Boolean = false

    var model: VideoAnalyticsModel? = null

    /** Dispatches VideoPlayEvent() */
    fun onStartTracking(initialTime: Long) {
        // With no model set, no play event is sent, but tracking still begins.
        model?.let {
            Analytics.track(
                VideoPlayEvent(
                    it.loadUuid,
                    it.uuid,
                    initialTime.toString(),
                    it.status
                )
            )
        }
        isTracking = true
    }

    /** Dispatches VideoExitEvent() once tracking has started. */
    fun onTick(milliseconds: Long) {
        if (isTracking) {
            // The model is read on each tick, so replacing it sends later exit events under the
            // new video's uuid and loadUuid.
            model?.let {
                Analytics.track(
                    VideoExitEvent(
                        it.loadUuid,
                        it.uuid,
                        milliseconds.toString(),
                        it.status
                    )
                )
            }
        }
    }

}
