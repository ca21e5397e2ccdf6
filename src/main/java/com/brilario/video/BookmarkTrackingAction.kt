/*
 * Runs as an RxJava Action after a bookmark change and sends one analytics event for the given
 * video, tagged with the status from the view model's analytics model.
 */
package com.brilario.video

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.overflow.BookmarkAction
import io.reactivex.functions.Action

internal class BookmarkTrackingAction(
    private val viewModel: VideoViewModel,
    private val bookmarkAction: BookmarkAction,
    private val videoUuid: String
) : Action {
    override fun run() {
        with(viewModel) {
            val status = analytics.model?.status ?: ""
            // ADD_BOOKMARK sends BookmarkButtonEvent, and any other BookmarkAction value sends
            // BookmarkEvent.
            if (bookmarkAction == BookmarkAction.ADD_BOOKMARK) {
                Analytics.track(AnalyticsEvents.BookmarkButtonEvent(videoUuid = videoUuid, status = status))
            }
            else {
                Analytics.track(AnalyticsEvents.BookmarkEvent(videoUuid = videoUuid, status = status))
            }
        }
    }
}
