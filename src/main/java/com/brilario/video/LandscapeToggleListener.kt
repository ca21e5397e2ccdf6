/*
 * Handles a switch toggle by moving the video controller layout along its landscape transition,
 * logging a show or hide analytics event, and showing or hiding the fragment container to match
 * the switch.
 */
package com.brilario.video

import androidx.activity.Analytics
import android.widget.CompoundButton
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.setVisible
import com.brilario.video.databinding.VideoPlayerBinding
import com.brilario.video.model.VideoInfoModel

class LandscapeToggleListener(
    private val controller: OrientationController,
    private val videoModel: VideoInfoModel?,
    private val binding: VideoPlayerBinding
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // This local shadows the constructor's controller. When controlsBinding is null, every
        // layout call is skipped, but analytics and the visibility change still run.
        var controller = controller.controlsBinding?.controllerLayout
        if (isChecked) {
            controller?.setTransition(R.id.transition_video_controller_landscape)
            controller?.transitionToEnd()
            Analytics.track(TapAnalyticsEvent.ShowWorkflowEvent(
                videoModel?.uuid, videoModel?.status
            ))
        } else {
            controller?.setTransition(R.id.transition_video_controller_landscape)
            // Setting progress to 0 jumps straight back to the start of the transition, where the
            // checked branch animates forward to its end.
            controller?.setProgress(0f)
            Analytics.track(TapAnalyticsEvent.HideWorkflowEvent(
                videoModel?.uuid, videoModel?.status
            ))
        }
        binding.fragmentContainer?.setVisible(isChecked)
    }
}
