/*
 * Logs a show-less-tags tap with the current video's id and status, which are null when no video
 * is loaded. Then animates the dropdown arrow back to zero rotation, undoing ExpandArrowAction's
 * turn.
 */
package com.brilario.video

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.video.databinding.VideoDetailsBinding

class CollapseArrowAction(
    val controller: VideoPageController,
    val binding: VideoDetailsBinding
) : () -> Unit {
    override fun invoke() {
        val video = controller.currentVideo
        Analytics.track(TapAnalyticsEvent.ShowLessTags(video?.uuid, video?.status))
        binding.caseTagsDropdown.animate()?.rotation(0f)
    }
}
