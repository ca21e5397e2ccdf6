package com.brilario.video.analytics

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.PassVideoFlagEvent

/**
 * Used in conjunction with a [Map.Entry] that has a [String] as key and a [Number] as its value.
 */
internal class ProgressAnalyticsConsumer(
    private val tracker: VideoProgressTracker
) : (Map.Entry<String, Number>) -> Unit {
    /**
     * The key is the progress label and the value is the video time in milliseconds. Both are sent
     * as strings.
     */
    override fun invoke(entry: Map.Entry<String, Number>) {
        val videoTimeInMillis = entry.value.toLong()
        val progress = entry.key
        with(tracker) {
            // No event is sent while the tracker has no model.
            model?.let {
                Analytics.track(
                    PassVideoFlagEvent(
                        it.loadUuid,
                        it.uuid,
                        videoTimeInMillis.toString(),
                        progress,
                        it.status
                    )
                )
            }
        }
    }

}
