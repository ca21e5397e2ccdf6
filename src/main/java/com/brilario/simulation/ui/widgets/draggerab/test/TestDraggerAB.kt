/*
 * Runs a graded drag task in which the user drags view A toward view B, and the answer is then
 * shown as a pass or a fail. Construction finds the child views, adds an inflated
 * answer-resolution view to the container, and posts a call to DraggerABBinder.bind with this
 * widget, the model, the scale factors and A's radius. The setters below place A and B, rotate A
 * and attach a TestDraggerATouchListener to it. Drag results come back through onPass or onFail,
 * which report a WidgetCompleteModel to the completion listener. onComplete plays the correct
 * slide-in or the wrong sequence, and detach cancels animations before it drops every view and
 * listener reference.
 */
package com.brilario.simulation.ui.widgets.draggerab.test

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.draggerab.common.BaseDraggerAB
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerABBinder
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.common.listener.DraggerListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.DraggerOutputInteractionListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.TestCorrectAnimationListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.TestDraggerATouchListener
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors
import timber.log.Timber

/**
 * Test-mode dragger A/B widget. The user drags A, the touch listener reports the result through
 * onPass() or onFail(), and onComplete plays the matching pass or fail sequence.
 */
class TestDraggerAB private constructor(widgetContainer: ViewGroup, private val model: DraggerABModel, private val scaleFactors: ScaleFactors, widgetCompletionListener: IWidgetCompletionListener, interactionListener: IWidgetInteractionListener?, animationHelper: DraggerAnimHelper, private val safeFooterHeight: Int, private var outputInteractionListener: DraggerOutputInteractionListener?) : BaseDraggerAB(widgetContainer, model, widgetCompletionListener, interactionListener, animationHelper), AnswerCompletedListener, DraggerListener {

    /**
     * Falls back to 0 when the context or its resources are null, so every duration and delay
     * built from it becomes zero.
     */
    private val animTime: Int = context?.resources?.getInteger(android.R.integer.config_mediumAnimTime) ?: 0

    /**
     * The longer system duration, used as the slide-in duration and as the fade time for B in
     * onComplete.
     */
    private val endDelay: Int = context?.resources?.getInteger(android.R.integer.config_longAnimTime) ?: 0

    /**
     * App-defined step time, passed to both the pass and fail sequences so they can space out
     * their steps.
     */
    private val stepDelay = context?.resources?.getInteger(R.integer.config_delay_step_time) ?: 0

    /**
     * Filled in bindViews and cleared in detach, so every use goes through a safe call; a view
     * stays null if the container has no matching id.
     */
    private var draggerAIncorrectView: View? = null
    private var draggerACorrectView: View? = null
    private var draggerAOriginalCircleView: View? = null
    private var draggerAOriginalBorderView: View? = null
    private var draggerAnswerResolutionView: View? = null

    private var draggerButtonContainerView: View? = null
    private var draggerCorrectView: View? = null

    private var draggerIncorrectButton: TextView? = null
    private var draggerNextButton: TextView? = null

    private var draggerCorrectInnerView: ViewGroup? = null

    /**
     * bindViews runs first so the fields exist before any later callback reads them. The post
     * defers binding to a later turn of the main-thread queue, after the container has normally
     * been laid out and sizes are known.
     */
    init {
        bindViews(widgetContainer)
        // The dimension is read in pixels and handed to the binder along with the scale factors.
        val radius = widgetContainer.context.resources.getDimension(R.dimen.dragger_a_size)
        widgetContainer.post {
            DraggerABBinder.bind(this, model, scaleFactors, radius)
        }
    }

    override fun getLayoutB(): Int = R.layout.widget_test_dragger_b

    override fun getLayoutA(): Int = R.layout.widget_test_dragger_a

    /**
     * Animations and the touch listener are stopped before the base class dismisses, so no drag or
     * animation keeps acting on a dismissed widget.
     */
    override fun dismiss() {
        cancelAnimationsAndListeners()
        super.dismiss()
    }

    override fun onComplete(widgetAnswer: WidgetAnswer) {
        // The answer state replaces A's plain circle, and B fades over endDelay whichever way the
        // answer went.
        draggerAOriginalCircleView?.visibility = View.GONE
        Timber.d("onComplete()")
        draggerAnswerResolutionView?.visibility = View.VISIBLE
        DraggerAnimHelper.animateAlpha(draggerBView, endDelay)
        if (widgetAnswer == WidgetAnswer.PASS) {
            // Reorders this widget above its sibling widgets so the result views are not covered.
            bringWidgetToFront()
            outputInteractionListener?.showView(draggerACorrectView)

            // The slide-in lasts endDelay with a decelerating curve. Its listener receives
            // animTime, stepDelay and both draggers so it can run the later steps once the slide
            // ends.
            val animation = AnimationUtils.loadAnimation(context, R.anim.mcq_correct_slide_in)
            animation.duration = endDelay.toLong()
            animation.interpolator = LinearOutSlowInInterpolator()
            animation.setAnimationListener(
                TestCorrectAnimationListener(
                    draggerCorrectView,
                    draggerCorrectInnerView,
                    animTime,
                    stepDelay,
                    draggerAView,
                    draggerBView,
                    this,
                    animationHelper
                )
            )
            DraggerAnimHelper.startAnimation(draggerCorrectView, animation)
        } else {
            // The label comes from the next button's context and is empty when that button was not
            // found.
            val nextStringText = draggerNextButton?.context?.getString(R.string.widget_test_dragger_next) ?: ""
            bringWidgetToFront()
            // The incorrect marker on A is shown only when A ended outside the bottom band; inside
            // the band, A's border is hidden instead.
            if (!isInBtwBounds()) {
                outputInteractionListener?.showView(draggerAIncorrectView)
            } else {
                draggerAOriginalBorderView?.visibility = View.GONE
            }
            outputInteractionListener?.startDraggerWrongAnimation(
                this,
                draggerIncorrectButton,
                draggerButtonContainerView,
                draggerNextButton,
                animTime,
                stepDelay,
                draggerAView,
                draggerBView,
                animationHelper,
                nextStringText,
                model
            )
        }
    }

    /**
     * Sets the position of the view draggerAView
     *
     * @param coordinate the position where the view will be set
     */
    override fun setDraggerAPosition(coordinate: com.brilario.simulation.utils.coordinates.Coordinate) {
        // setX and setY place the view's left and top, translation included, in the parent's pixel
        // space, with no further scaling here.
        draggerAView?.setX(coordinate.x)
        draggerAView?.setY(coordinate.y)
    }

    /**
     * Sets the position of the view draggerBView
     *
     * @param coordinate the position where the view will be set
     */
    override fun setDraggerBPosition(coordinate: com.brilario.simulation.utils.coordinates.Coordinate) {
        draggerBView?.setX(coordinate.x)
        draggerBView?.setY(coordinate.y)
    }

    /**
     * Binds a TestDraggerATouchListener to the draggerAView, that will notify this Dragger A of the user movements
     *
     * @param startPointOffset   offset passed to the touch listener as its start point offset
     * @param endPointOffset     offset passed to the touch listener as its end point offset
     * @param draggerBDiameter   diameter of the draggerBView
     */
    override fun setDraggerATouchListener(
        startPointOffset: com.brilario.simulation.utils.coordinates.Coordinate,
        endPointOffset: com.brilario.simulation.utils.coordinates.Coordinate,
        draggerBDiameter: Float
    ) {
        // The listener receives this twice, and this class implements both AnswerCompletedListener
        // and DraggerListener. It also receives A's border view, and the diameter is widened to
        // Double.
        draggerAView?.setOnTouchListener(
            TestDraggerATouchListener(
                this,
                startPointOffset,
                endPointOffset,
                draggerBDiameter.toDouble(),
                this,
                interactionListener,
                draggerAOriginalBorderView
            )
        )
    }

    /**
     * Sets the starting rotation of the view draggerAView
     *
     * @param startRotation the starting rotation angle
     */
    override fun setDraggerAStartRotation(startRotation: Float) {
        draggerAView?.setRotation(startRotation)
    }

    /**
     * Animations and listeners are stopped first, while the view references still exist.
     * Everything is then released before the base detach.
     */
    override fun detach() {
        cancelAnimationsAndListeners()
        // With the listener fields cleared, any late onPass or onFail call reaches no completion
        // listener, because both use a safe call.
        interactionListener = null
        outputInteractionListener = null
        completionListener = null
        draggerAView = null
        draggerBView = null
        draggerIncorrectButton = null
        draggerAnswerResolutionView = null
        draggerButtonContainerView = null
        draggerCorrectView = null
        draggerIncorrectButton = null
        draggerNextButton = null
        draggerCorrectInnerView = null
        draggerAIncorrectView = null
        draggerACorrectView = null
        draggerAOriginalCircleView = null
        draggerAOriginalBorderView = null
        super.detach()
    }

    /**
     * Uses A's centre: x plus width / 2 and y plus height / 2, with integer halves, so a width of
     * 101 adds 50. For example, root height 2000, footer 200 and outer circle size 160 give radius
     * 80, so the minimum y is 2000 - 200 - 80 = 1720. A at y 1700 with height 100 has its centre
     * at 1750, which is past 1720 and therefore in bounds.
     */
    private fun isInBtwBounds(): Boolean {
        var isDraggerAInBtwBounds = false
        val draggerA = draggerAView
        val rootView = view
        if (draggerA != null && rootView != null) {
            val centeredCoordinate = com.brilario.simulation.utils.coordinates.Coordinate(
                draggerA.x + (draggerA.width / 2),
                draggerA.y + (draggerA.height / 2)
            )

            // Integer division, so an odd outer circle size loses half a pixel.
            val draggerAOuterRadius = draggerA.context.resources.getDimensionPixelSize(R.dimen.dragger_a_outer_circle_size) / 2
            val draggerABtwMinYBound = rootView.height - safeFooterHeight - draggerAOuterRadius
            if (scaleFactors.isScreenFourThirdAspectRatio) {
                // on 4:3 screens dragger A is only in bounds at the bottom of the screen within the horizontally centred main text width
                val mainTextViewHalfWidth = draggerA.context.resources.getDimensionPixelSize(R.dimen.maintext_width) / 2
                // All comparisons are strict, so a centre exactly on an edge counts as out. With a
                // screen width of 1536 and a main-text width of 800, the centre x must lie
                // strictly between 368 and 1168.
                val centeringLinearScreenCoorX = scaleFactors.screenDimen.x / 2f
                if (centeredCoordinate.y > draggerABtwMinYBound && centeredCoordinate.x > centeringLinearScreenCoorX - mainTextViewHalfWidth &&
                    centeredCoordinate.x < centeringLinearScreenCoorX + mainTextViewHalfWidth
                ) {
                    isDraggerAInBtwBounds = true
                }
            } else {
                // otherwise dragger A is in bounds once its centre is below the safe footer line
                if (centeredCoordinate.y > draggerABtwMinYBound) {
                    isDraggerAInBtwBounds = true
                }
            }
        }
        return isDraggerAInBtwBounds
    }

    private fun bindViews(widgetContainer: ViewGroup) {
        // inner widget views
        draggerAIncorrectView = widgetContainer.findViewById(R.id.sim_test_dragger_a_incorrect)
        draggerACorrectView = widgetContainer.findViewById(R.id.sim_test_dragger_a_correct)
        draggerAOriginalCircleView = widgetContainer.findViewById(R.id.sim_test_dragger_a_circle)
        draggerAOriginalBorderView = widgetContainer.findViewById(R.id.sim_test_dragger_a_border)
        // Inflated without attaching and then added by hand, so it becomes the container's last
        // child and draws above the others.
        draggerAnswerResolutionView = LayoutInflater.from(context).inflate(R.layout.widget_test_dragger_answer, widgetContainer, false)
        widgetContainer.addView(draggerAnswerResolutionView)
        draggerButtonContainerView = widgetContainer.findViewById(R.id.simulation_widget_test_dragger_button_container)
        draggerCorrectView = widgetContainer.findViewById(R.id.simulation_widget_test_dragger_correct_container)
        draggerIncorrectButton = widgetContainer.findViewById(R.id.simulation_widget_test_dragger_incorrect_button)
        draggerNextButton = widgetContainer.findViewById(R.id.simulation_widget_test_dragger_next_button)
        draggerCorrectInnerView = widgetContainer.findViewById(R.id.simulation_widget_test_dragger_correct_inner_container)

        // Keeps the correct panel at least as tall as the safe footer area.
        draggerCorrectView?.minimumHeight = safeFooterHeight
    }

    private fun bringWidgetToFront() {
        // No effect when the root view is null or has no parent.
        val rootViewParent = view?.parent
        rootViewParent?.bringChildToFront(view)
    }

    private fun cancelAnimationsAndListeners() {
        // Only A loses its touch listener; both A and B have their view-property animations
        // cancelled.
        draggerAView?.animate()?.cancel()
        draggerAView?.setOnTouchListener(null)
        draggerBView?.animate()?.cancel()
    }

    /**
     * Reports a passed answer to the completion listener
     */
    override fun onPass() {
        // The model's uuid identifies the widget, and the two middle fields are left null for this
        // widget.
        completionListener?.onWidgetCompleted(
            this,
            WidgetCompleteModel(model.uuid, null, null, PassFailState.PASS)
        )
    }

    /**
     * The same report as onPass, with the state set to FAIL.
     */
    override fun onFail() {
        completionListener?.onWidgetCompleted(
            this,
            WidgetCompleteModel(model.uuid, null, null, PassFailState.FAIL)
        )
    }

    override fun getPriority(): Int = 10

    companion object
}
