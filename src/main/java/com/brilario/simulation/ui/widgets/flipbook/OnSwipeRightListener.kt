/*
 * On a right swipe, tracks a swipe-back analytics event, then calls onStepFinished; tracking and
 * returning true happen even without callbacks.
 */
package com.brilario.simulation.ui.widgets.flipbook

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.simulation.ui.widgets.WidgetCallbacks

class OnSwipeRightListener(private val callback: WidgetCallbacks?) : () -> Boolean {
    override fun invoke(): Boolean {
        Analytics.track(TapAnalyticsEvent.SwipeBackEvent())
        callback?.onStepFinished()
        return true
    }
}
