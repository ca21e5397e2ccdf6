/*
 * On a left swipe, tracks a swipe-forward analytics event, then asks for the next step; tracking
 * and returning true happen even without callbacks.
 */
package com.brilario.simulation.ui.widgets.flipbook

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.simulation.ui.widgets.WidgetCallbacks

class OnSwipeLeftListener(private val callback: WidgetCallbacks?) : () -> Boolean {
    override fun invoke(): Boolean {
        Analytics.track(TapAnalyticsEvent.SwipeForwardEvent())
        callback?.onNextStep()
        return true
    }

}
