/*
 * Serves as one View.OnTouchListener for several kinds of target, choosing the behaviour by mode
 * and casting target to the type that mode expects, so target and mode must be paired when it is
 * built. Mode 0, mode 3 and the default branch react to the gesture but return false, which leaves
 * the event to the view. Mode 1 returns whatever the wrapped lambda returns, and mode 2 always
 * consumes the event.
 */
package com.brilario.core.views

import android.view.MotionEvent
import android.view.View
import com.brilario.domain.simulation.models.widgets.TutorialModel
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.tutorial.SwipeTutorialView
import com.brilario.video.casetags.CaseTagsActivity
import com.brilario.video.casetags.DeferredActionRunnable

internal class DelegatingTouchListener(
    private val target: Any,
    private val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> { // CheckableInfoView
                val infoView = target as CheckableInfoView
                infoView.run {
                    // interprets touches anywhere in the view as clicks
                    view.parent.requestDisallowInterceptTouchEvent(true)

                    val action = event.action and MotionEvent.ACTION_MASK

                    if (action == MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        performClick()
                    }
                }
            }
            1 -> {
                val intercept = target as (View, MotionEvent) -> Boolean
                return intercept(view, event)
            }
            2 -> { // SimulationActivity
                (target as SwipeTouchListener).onTouch(view, event)
                return true
            }
            3 -> { // SwipeTutorialView
                val swipeTutorialView = target as SwipeTutorialView
                val action = event.action and MotionEvent.ACTION_MASK

                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    val current = swipeTutorialView.controller
                    if (current != null && current.model.type == TutorialModel.TutorialType.SWIPE) {
                        val preferences = current.preferences.preferences
                        // The failure count rises only while show_swipe_tutorial is nonzero,
                        // because && short-circuits; the threshold is 2 for values up to 2 and 5
                        // above that. Example: with value 1, failedCount 1 becomes 2 and reaches
                        // 2, so the tutorial shows; with value 3, failedCount 3 becomes 4, below
                        // 5, so it does not.
                        if (preferences.getInt("show_swipe_tutorial", 0) != 0 &&
                            ++current.failedCount >= if (preferences.getInt("show_swipe_tutorial", 0) <= 2) 2 else 5
                        ) {
                            current.showTutorial(true)
                        }
                    }
                }
            }
            else -> { // CaseTagsActivity
                val activity = target as CaseTagsActivity
                // Only action 0, MotionEvent.ACTION_DOWN, schedules the deferred runnable, 150 ms
                // later on the activity's main handler.
                if (event != null && event.action == 0) {
                    activity.mainHandler.postDelayed(
                        DeferredActionRunnable(activity, 0),
                        150
                    )
                }
            }
        }
        return false
    }
}
