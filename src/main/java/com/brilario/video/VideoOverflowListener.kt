/*
 * Handles the video page's overflow menu buttons, reading the current video, player, share popup
 * and navigator from one VideoPageController. Most handlers log a tap, pause playback and start a
 * screen on the navigator's activity. The download-all handler opens the assessment screen, the
 * delete handler opens the product info link, and the test and overview handlers open the overview
 * screen. Bookmark calls go to the controller's page listener.
 */
package com.brilario.video

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.extensions.openUrl
import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.overflow.OverflowMenuListener
import com.brilario.core.share.ShareClickListener
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.core.views.LabeledIconView
import com.brilario.video.assessment.AssessmentActivity
import com.brilario.video.overview.VideoOverviewActivity
import com.brilario.video.overview.model.VideoOverviewModel

class VideoOverflowListener(val controller: VideoPageController) : OverflowMenuListener {

    override fun onDownloadAllClicked() {
        val video = controller.currentVideo ?: return
        val status = video.status
        Analytics.track(TapAnalyticsEvent.VideoTestButton(video.uuid, status))
        // Pauses before another screen takes over.
        controller.videoPlayer.onPauseClick()
        val title = video.title
        val questions = video.questionSets
        val activity = controller.navigator.activity
        val intent = Intent(activity, AssessmentActivity::class.java)
        // Sends only the first question set, together with the video's title and status.
        intent.putExtra("question_set", questions[0])
        intent.putExtra("video_title", title)
        intent.putExtra("video_status", status)
        activity.startActivity(intent)
    }

    /**
     * Playback pauses even when there is no anchor. The share popup is built lazily by the
     * controller and is null if the player binding was missing on first use; in that case nothing
     * is shown.
     */
    override fun onMoreClicked(anchor: LabeledIconView?) {
        controller.videoPlayer.onPauseClick()
        if (anchor == null) return
        val popup = controller.shareHolder.value ?: return
        val current = controller.currentVideo
        // Without a loaded video, sharing content is treated as not allowed.
        val isShareable = current?.canShareContent() ?: false
        val position = controller.videoPlayer.currentPosition
        val listener = controller.shareListener
        // The current position appears as formatted time in the link option's text and is also
        // passed to ShareClickListener.
        val timestamp = TimeFormatUtils.formatDuration(position)

        with(popup.binding) {
            val res = rootView.context
            statusAssets.text = res.getString(R.string.share_link_at_timestamp, timestamp)
            // Closing goes through onClose, which shares with no seek position, and then dismisses
            // the popup.
            status.setOnClickListener { listener.onClose(); popup.dismiss() }
            statusMedia.setOnClickListener(ClickDispatcher(listener, 2, popup))
            statusAssets.setOnClickListener(ShareClickListener(listener, position, popup))
            statusMedia.isClickable = isShareable
            statusMedia.isEnabled = isShareable
        }

        val root = popup.contentView
        // Measures without constraints to get the popup's natural size before it is shown; with its
        // width known, the popup is moved left where it would run past the screen's edge.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Takes the size from the measure call above, so these two lines must stay after it.
        popup.height = root.measuredHeight
        popup.width = root.measuredWidth
        // Opens below the anchor, aligned to its start edge and raised by 40 pixels.
        popup.showAsDropDown(anchor, 0, -40, Gravity.START)
    }

    override fun onCertificatesClicked() {
    }

    override fun onInstrumentsClicked() {
    }

    /**
     * Logging and pausing happen before the URL check, so an empty product info URL still counts
     * as a tap but opens nothing.
     */
    override fun onDeleteClicked() {
        val current = controller.currentVideo ?: return
        Analytics.track(TapAnalyticsEvent.VideoProductInfoButton(current.uuid, current.status))
        controller.videoPlayer.onPauseClick()
        val url = current.productInfoUrl
        if (url.isEmpty()) return
        controller.navigator.activity.openUrl(url)
    }

    /** The overview button opens the overview cards. */
    override fun onOverviewClicked() = onTestClicked()

    override fun onTestClicked() {
        val current = controller.currentVideo ?: return
        Analytics.track(TapAnalyticsEvent.VideoOverviewButton(current.uuid, current.status))
        controller.videoPlayer.onPauseClick()
        val model = VideoOverviewModel(
            current.learningObjective,
            current.description,
            current.extraOverviewCards
        )
        val intent = Intent(
            controller.navigator.activity,
            VideoOverviewActivity::class.java
        ).apply {
            putExtra("Overview_Model", model)
        }
        controller.navigator.activity.startActivity(intent)
    }

    /**
     * Goes to the listener's onOverflowAction, not onBookmark; nothing happens while no listener
     * is set.
     */
    override fun onBookmarkClicked() {
        controller.listener?.onOverflowAction()
    }

    override fun onOverflowAction(action: BookmarkAction) {
        controller.listener?.onBookmark(action)
    }

    override fun onDismissed() {
    }
}
