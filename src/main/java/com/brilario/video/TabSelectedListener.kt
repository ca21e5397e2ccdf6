/*
 * Runs when a tab is selected and branches on the VideoSection that
 * VideoPageController.configureTab stored as the tab's tag. Each of the three handled sections
 * logs two analytics events with the current video's id and status, which are null if none is
 * loaded.
 */
package com.brilario.video

import androidx.activity.Analytics
import com.google.android.material.tabs.TabLayout
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents

class TabSelectedListener(val controller: VideoPageController) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        val label = tab.tag
        when (label) {
            VideoSection.WORKFLOW -> {
                val current = controller.currentVideo
                Analytics.track(TapAnalyticsEvent.VideoWorkflowButton(current?.uuid, current?.status))
                Analytics.track(AnalyticsEvents.WorkflowTabSelected())
            }
            VideoSection.ANALYTICS -> {
                val current = controller.currentVideo
                Analytics.track(TapAnalyticsEvent.VideoAnalyticsEvent(current?.uuid, current?.status))
                Analytics.track(AnalyticsEvents.AnalyticsTabSelected())
            }
            VideoSection.COMMENTS -> {
                val current = controller.currentVideo
                Analytics.track(TapAnalyticsEvent.VideoCommentsButtonEvent(current?.uuid, current?.status))
                Analytics.track(AnalyticsEvents.CommentsTabSelected())
            }
            else -> {}
        }
        // Runs for every tag, including DEFAULT or a missing one, because the add button's
        // visibility depends on which tab is now active.
        controller.updateTabAddButton()
    }
}
