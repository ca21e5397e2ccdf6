/*
 * Logs a named video progress flag twice: once as a debug line with a formatted duration, and once
 * as an analytics event that carries the ids from the assigned model.
 */
package com.brilario.hive.video.analytics

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.hive.PassVideoFlagEvent
import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.core.utils.TimeFormatUtils
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

class HiveAnalyticsHelper @Inject constructor(
    val schedulerProvider: ISchedulerProvider
) {
    companion object {}
    /**
     * This must be assigned before logVideoProgress is called, or the lateinit access throws.
     */
    lateinit var analyticsModel: VideoAnalyticsModel
    var analyticsDisposable: Disposable? = null

    internal fun logVideoProgress(time: Long, flagName: String) {
        Timber.i("Hive Analytics: Hit progress - $flagName at ${TimeFormatUtils.formatDuration(time)}")
        AnalyticsManager.log(
            PassVideoFlagEvent(
                analyticsModel.loadUuid,
                analyticsModel.uuid,
                time.toString(),
                flagName
            )
        )
    }
}
