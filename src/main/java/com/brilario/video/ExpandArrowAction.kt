/*
 * Logs a show-more-tags tap with the current video's id and status, which are null when no video
 * is loaded. Then animates the dropdown arrow to 180 degrees; CollapseArrowAction turns it back to
 * zero.
 */
package com.brilario.video

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.video.databinding.VideoDetailsBinding

class ExpandArrowAction(
    val controller: VideoPageController,
    val binding: VideoDetailsBinding
) : () -> Unit {
    override fun invoke() {
        val vid = controller.currentVideo
        Analytics.track(TapAnalyticsEvent.ShowMoreTags(vid?.uuid, vid?.status))
        val tagIcon = binding.caseTagsDropdown
        tagIcon.animate()?.rotation(180f)
    }
}
