/*
 * Decides when the swipe tutorial hint appears and disappears by posting TutorialTask runnables on
 * the view's main-thread handler. scheduleHint picks a delay from the tutorial type, the stored
 * show count and whether the hint was hidden, then posts a show task. showTutorial raises the
 * count for SWIPE tutorials, fades the hint in, posts a hide task ten seconds later and tracks an
 * analytics event. hide cancels pending tasks and fades the hint out. The count is kept in shared
 * preferences under "show_swipe_tutorial", so it outlives this controller, while wasHidden and
 * failedCount belong to this instance.
 */
package com.brilario.simulation.ui.widgets.tutorial

import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.setAnimationCallbacks
import com.brilario.core.extensions.showView
import com.brilario.domain.simulation.models.widgets.TutorialModel
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.simulation.utils.ViewVisibilityUtils
import java.util.concurrent.TimeUnit

internal class TutorialController(
    val model: TutorialModel,
    private val view: SwipeTutorialView?,
    val preferences: TutorialPreferences
) {
    /**
     * Reset to zero each time the tutorial is shown.
     */
    var failedCount: Int = 0
    /**
     * Set by hide and never cleared here; once true, a SWIPE tutorial that has already been shown
     * gets no further hint from scheduleHint.
     */
    private var wasHidden: Boolean = false

    fun hide() {
        if (view != null) {
            // Skips the fade when the widget root is INVISIBLE; wasHidden is still set below.
            if (view.view?.visibility != View.INVISIBLE) {
                // Cancels queued show and hide tasks so that none can reopen the hint during the
                // fade.
                view.handler?.removeCallbacksAndMessages(null)
                view.createFadeOutAnimation()?.let {
                    // The group is hidden only when the animation ends, so the fade stays visible.
                    it.setAnimationCallbacks(onEnd = HideGroupOnEnd(view))
                    view.view?.startAnimation(it)
                }
            }
        }
        wasHidden = true
    }

    fun scheduleHint() {
        var repeatAfterHide = false
        when (model.type) {
            TutorialModel.TutorialType.DOUBLE_SWIPE, TutorialModel.TutorialType.DRAGGABLE -> {
                repeatAfterHide = true
            }
            else -> {}
        }
        // Example: SWIPE with a stored count of 0 waits 5000 ms; a count of 2 before any hide
        // waits 30000 ms; a count of 2 after hide gives null. DOUBLE_SWIPE and DRAGGABLE always
        // wait 1500 ms.
        val delay = when {
            repeatAfterHide -> SHOW_DELAY
            preferences.preferences.getInt("show_swipe_tutorial", 0) == 0 -> INITIAL_DELAY
            !wasHidden -> REPEAT_DELAY
            else -> null
        }
        // When the delay is null, the return leaves the method without posting anything.
        view?.handler?.postDelayed(TutorialTask(view, 0), delay ?: return)
    }

    fun showTutorial(interactionsCheck: Boolean) {
        var isFailedInteractions = false
        if (model.type == TutorialModel.TutorialType.SWIPE) {
            // The count is raised before the check below, so on the third show it reads 3 and
            // counts as many failed interactions.
            val count = preferences.preferences.getInt("show_swipe_tutorial", 0) + 1
            preferences.editor.putInt("show_swipe_tutorial", count).apply()
        }
        failedCount = 0
        if (view != null) {
            val binding = view.binding
            // Animates in only when the group isn't already VISIBLE, and cancels queued tasks
            // first so an earlier hide cannot cut the new show short.
            if (binding.swipeTutorialGroup.visibility != View.VISIBLE) {
                view.handler?.removeCallbacksAndMessages(null)
                val animation = AnimationUtils.loadAnimation(view.context, R.anim.swipe_tutorial_anim_in)
                if (view.view != null) {
                    view.view?.let { ViewVisibilityUtils.setVisibilityAnimated(it, true, true) }
                    binding.swipeTutorialGroup.showView()
                    binding.swipeTutorialGroup.requestLayout()
                    view.view?.startAnimation(animation)
                    binding.swipeTutorialExit.setOnClickListener(ClickHandler(view, 6))
                }
            }
        }
        // Posted whether or not the hint was animated in; it hides the hint after 10000 ms unless
        // pause, detach, hide or another show cancels it first.
        view?.handler?.postDelayed(TutorialTask(view, 1), RETRY_DELAY)
        // For SWIPE this reads the count just raised; for other types it reads the stored value
        // unchanged.
        if (preferences.preferences.getInt("show_swipe_tutorial", 0) > 2) {
            isFailedInteractions = true
        }
        val analyticsEvent = when (model.type) {
            TutorialModel.TutorialType.SWIPE -> {
                val pattern: String?
                if (interactionsCheck && isFailedInteractions) {
                    pattern = "many_failed_interactions"
                } else if ( interactionsCheck && !isFailedInteractions) {
                pattern = "few_failed_interactions"
            } else if ( !interactionsCheck && isFailedInteractions) {
                pattern = "long_wait"
            } else {
                pattern = "short_wait"
            }
                AnalyticsEvents.TutorialFailedEvent(pattern)
            }
            TutorialModel.TutorialType.DOUBLE_SWIPE -> AnalyticsEvents.DoubleSwipeTutorialEvent()
            TutorialModel.TutorialType.DRAGGABLE -> AnalyticsEvents.DraggableTutorialEvent()
        }
        Analytics.track(analyticsEvent)
    }

    companion object {
        val INITIAL_DELAY = TimeUnit.SECONDS.toMillis(5L)
        val REPEAT_DELAY = TimeUnit.SECONDS.toMillis(30L)
        val RETRY_DELAY = TimeUnit.SECONDS.toMillis(10L)
        /**
         * 1500 ms; converting milliseconds to milliseconds leaves the value unchanged.
         */
        val SHOW_DELAY = TimeUnit.MILLISECONDS.toMillis(1500L)
    }
}
