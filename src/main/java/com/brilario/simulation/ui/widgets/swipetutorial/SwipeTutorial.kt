/*
 * Shows a swipe hint over the root view and turns swipes into step navigation. The hint appears
 * after two touch-downs, or after the presenter's timer fires. Once displayed, the presenter
 * routes touches on this widget's view to the gesture detector. The gesture detector then calls
 * nextStep or previousStep. The presenter starts as null and is assigned from outside, so touches
 * and onResume do nothing until it is set. onPause and dismiss cancel pending delayed posts, and
 * detach drops the held references.
 */
package com.brilario.simulation.ui.widgets.swipetutorial

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.Widget

class SwipeTutorial(
        rootView: ViewGroup, private var completionListener: IWidgetCompletionListener?) : Widget(rootView, true) {

    var presenter : SwipeTutorialPresenter? = null
    /**
     * Main-looper handler that the presenter posts its delayed display on; once detach nulls it,
     * no further posts are made.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())
    private val zOrder = 10
    var tutorialView: View? = null
    var gestureDetector: SwipeNavigationGestureDetector? = null

    init {
        // Every finger going down counts, so a single two-finger touch fires ACTION_DOWN then
        // ACTION_POINTER_DOWN, reaching 2 and displaying at once.
        rootView.setOnTouchListener { _: View?, event: MotionEvent ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN -> presenter?.let {
                    if (!it.hasDisplayed) {
                        it.interactions++

                        if (it.interactions >= 2) {
                            it.display()
                        }
                    }
                }
            }

            // Returning false leaves the touch unconsumed, so the root view's normal handling
            // still runs.
            false
        }

        tutorialView = rootView.findViewById(R.id.simulation_swipe_tutorial)

        // The first action handles a forward swipe and the second a backward one; setting
        // isNavigatingBack makes createFadeOutAnimation choose the base fade.
        gestureDetector = SwipeNavigationGestureDetector.create(
                rootView.context,
                SwipeNavigationGestureDetector.OnSwipeAction {
                    presenter?.interactionListener?.nextStep()
                    true
                },
                SwipeNavigationGestureDetector.OnSwipeAction {
                    presenter?.let { presenter ->
                        presenter.isNavigatingBack = true
                        presenter.interactionListener?.previousStep()
                    }

                    true
                }
        )
    }

    override fun getPriority() = zOrder

    override fun onResume() {
        super.onResume()

        presenter?.startOrResume()
    }

    override fun onPause() {
        // Drops a pending delayed display; onResume posts it again with a fresh 5 s delay if the
        // hint has not shown yet.
        handler?.removeCallbacksAndMessages(null)

        super.onPause()
    }

    override fun dismiss() {
        // Stops the dismissed view from taking taps or forwarding swipes to the detector.
        view?.apply {
            isClickable = false
            setOnTouchListener(null)
        }

        handler?.removeCallbacksAndMessages(null)

        super.dismiss()
    }

    override fun detach() {
        completionListener = null
        tutorialView = null
        handler = null
        gestureDetector = null

        super.detach()
    }

    override fun createFadeOutAnimation(): Animation? {
        return when {
            // Backward navigation uses the base fade, forward uses the tutorial's own out
            // animation, and with no context there is none.
            presenter?.isNavigatingBack ?: false -> super.createFadeOutAnimation()
            context != null -> AnimationUtils.loadAnimation(context, R.anim.swipe_tutorial_anim_out)
            else -> null
        }
    }

    companion object {}
}
