/*
 * Drives a drag-to-swipe gesture. A touch that lands inside the border view's global visible rect
 * is captured, and the touched view then follows the finger. Each view animation update recomputes
 * the dragged distance and the reverse angle from the origin. On release, or on the next move
 * after a wrong direction was flagged, the gesture passes when the distance exceeds `distance` and
 * the angle is within tolerance of `startAngle`; it then reports PASS, and otherwise the view
 * slides back and the looping arrow hint restarts. The border view grows to twice its original
 * height on press and shrinks back on release.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.learn.listener

import android.animation.ValueAnimator
import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation

import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.draggerdirectional.common.listener.DraggerDirectionalListener
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate

class DraggerDirectionalTouchListener(
        private var arrowView: View?,
        private var draggerBorderView: View?,
        private var widget: Widget?,
        val startAngle: Float,
        angleTolerance: Float,
        val distance: Float,
        private val listener: DraggerDirectionalListener,
        private var widgetInteractionListener: IWidgetInteractionListener?
) : View.OnTouchListener {
    /**
     * Height read once at construction; it is the base both for shrinking back on release and for
     * doubling on press.
     */
    private val originalDraggerSize = draggerBorderView?.height ?: 0
    /**
     * A zero tolerance falls back to 45 degrees, so with startAngle 90 any angle strictly between
     * 45 and 135 passes.
     */
    val tolerance = if (angleTolerance == 0.toFloat()) 45f else angleTolerance
    private var capturedTouch = false
    private var dX = 0f
    private var dY = 0f
    var angle = 0f
    var draggedDistance = 0.0
    /**
     * Set by the update listener in onTouch when the drag passes `distance` outside tolerance,
     * checked on the next ACTION_MOVE to end the gesture early, and reset on ACTION_DOWN.
     */
    var wrongDirection = false

    init {
        animateArrowView()
    }

    companion object {
        internal val ORIGIN = Coordinate(0f, 0f)

        /**
         * With m == 1.0 the view shrinks to value only if it is larger; any other m grows it to
         * m*value only if it is smaller; otherwise it returns without animating. Width and height
         * both take the animated value, so the view ends square: value 100, m 2.0, height 100
         * animates to 200 over 200 ms.
         */
        private fun scaleView(view: View?, value: Int, m: Double) {
            if (view != null) {
                val height = view.height
                val newHeight =
                        when (m) {
                            1.0 -> if (height > value) value else return
                            else -> if (height < (m * value)) (m * value).toInt() else return
                        }
                val anim = ValueAnimator.ofInt(height, newHeight).apply {
                    addUpdateListener { valueAnimator ->
                        val animatedValue = valueAnimator.animatedValue as Int
                        view?.run {
                            layoutParams.height = animatedValue
                            layoutParams.width = animatedValue
                            requestLayout()
                        }
                    }
                    interpolator = FastOutSlowInInterpolator()
                    duration = 200
                }
                anim.start()
            }
        }

        private fun updateArrowConstraintLayout(
                interpolatedTime: Float,
                arrowView: View?,
                arrowField: Int,
                newBottomMargin: Int
        ) {
            // Precondition: the arrow's parent must be a ConstraintLayout.
            val parent = arrowView?.parent as ConstraintLayout
            val constraintSet = ConstraintSet().apply {
                clone(parent)
                // The bottom margin runs from 20 to newBottomMargin + 20 across one cycle; with
                // distance 150 and interpolatedTime 0.5 it is 95.
                setMargin(arrowField, ConstraintSet.BOTTOM, ((newBottomMargin * interpolatedTime).toInt()) + 20)
            }

            constraintSet.applyTo(parent)
            parent.invalidate()
        }

        private fun updateArrowAlpha(arrowView: View?, newBottomMargin: Int, interpolatedTime: Float) {
            arrowView?.let {
                // A one-shot layout listener removes itself and sets alpha after the next layout
                // pass; newBottomMargin cancels out, so alpha is simply 1 - interpolatedTime and
                // the arrow fades as it rises.
                it.viewTreeObserver?.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            arrowView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            arrowView.alpha = 1f - ((newBottomMargin * interpolatedTime) / newBottomMargin)
                        }
                    }
                )
            }
        }

        internal fun hasMovedMoreThanDistance(
                distanceToCheck: Double,
                distancePermitted: Double
        ): Boolean {
            return distanceToCheck > distancePermitted
        }

        internal fun isAngleWithinTolerance(
                angleToCheck: Float,
                startAngle: Float,
                tolerance: Float
        ): Boolean {
            // Normalises the difference into [0, 360) and then takes the shorter way round: angle
            // 350 with startAngle 10 gives diff 340, min(340, 20) = 20, which is within a 45
            // tolerance.
            val diff = ((angleToCheck - startAngle) % 360f + 360f) % 360f
            return minOf(diff, 360f - diff) < tolerance
        }
    }

    private fun motionEventActionUp(view: View?): Boolean {
        // Releasing the capture means later events outside the hint rect are ignored until a new
        // press.
        capturedTouch = false

        // Scale the touch target back to original size
        if (draggerBorderView != null) {
            scaleView(draggerBorderView, originalDraggerSize, 1.0)
        }

        // If this a completed swipe then notify the listener
        if (hasMovedMoreThanDistance(draggedDistance,
                        distance.toDouble()) && isAngleWithinTolerance(angle, startAngle, tolerance)
        ) {
            // Dropping the update listener stops distance and angle from being recomputed after a
            // pass.
            view?.animate()?.setUpdateListener(null)
            listener.onComplete(WidgetAnswer.PASS)
        }
        // Otherwise we just mis-touched, put the ring back
        else {
            // Failure path: the view returns to translation (0, 0) in 200 ms, and only then does
            // the hint loop restart.
            view?.animate()?.translationX(ORIGIN.x)?.translationY(ORIGIN.y)?.setDuration(200)
                    ?.withEndAction {
                        animateArrowView()
                    }?.start()

            arrowView?.visibility = View.VISIBLE
            widgetInteractionListener?.showUi()
        }
        return true
    }

    /**
     * Adjust the circle with arrow to animate continuously
     */
    internal fun animateArrowView() {
        // The hint travels exactly the drag distance needed to pass.
        val newBottomMargin = distance.toInt()
        var rotateAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                updateArrowConstraintLayout(interpolatedTime, arrowView, R.id.sim_dragger_directional_arrow, newBottomMargin)

                updateArrowAlpha(arrowView, newBottomMargin, interpolatedTime)
            }
        }

        rotateAnimation.apply {
            duration = 1000
            // Loops until clearAnimation is called on the next ACTION_DOWN.
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            arrowView?.startAnimation(this)
        }
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {

        // Only start touching if our UI ring hint was touched
        val x = Math.round(motionEvent.x)
        val y = Math.round(motionEvent.y)
        val hitRect = Rect()
        draggerBorderView?.getGlobalVisibleRect(hitRect)
        // The touch point must lie in the border view's global visible rect; with no border view,
        // only an already captured gesture continues.
        val hasTouchBeenCaptured = if (draggerBorderView != null)
            hitRect.contains(x, y)
        else false // If there is no UI hint, only continue when the touch is already captured

        if (!hasTouchBeenCaptured && !capturedTouch) {
            return false
        }

        // Reinstalled on every event. Distance and angle come from the view's current x and y
        // measured against ORIGIN, so they reflect where the view sits, not where the finger is.
        view?.animate()?.setUpdateListener {
            val mComputedPosition = Coordinate(view.x, view.y)
            draggedDistance = CoordUtils.distanceBetween(mComputedPosition, ORIGIN)
            angle = CoordUtils.getReverseAngle(
                    Coordinate(view.x, view.y),
                    ORIGIN
            ).toFloat()

            if (hasMovedMoreThanDistance(draggedDistance,
                            distance.toDouble()) && !isAngleWithinTolerance(angle, startAngle, tolerance)
            ) {
                wrongDirection = true
            }
        }


        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                if (view != null) {
                    // Each press starts a fresh gesture, clearing any earlier wrong-direction
                    // flag.
                    wrongDirection = false
                    capturedTouch = true
                    // Make the touched target bigger
                    if (arrowView != null && draggerBorderView != null) {
                        scaleView(draggerBorderView, originalDraggerSize, 2.0)
                    }

                    // rebind to remove existing animations
                    arrowView?.clearAnimation()
                    arrowView?.visibility = View.INVISIBLE

                    // Remember where we touched this UI element, but not - it will follow not jump!
                    dX = view.x - motionEvent.rawX
                    dY = view.y - motionEvent.rawY

                    // Hides the surrounding UI while the drag runs; it is shown again only on the
                    // failure path of release.
                    widgetInteractionListener?.hideUiExcludingWidget(widget, false)

                } else return false
            }
            MotionEvent.ACTION_UP -> {
                return motionEventActionUp(view)
            }
            MotionEvent.ACTION_MOVE -> {
                if (wrongDirection) {
                    // Ends the gesture as a release; the angle is already out of tolerance, so
                    // this takes the return-to-origin path.
                    return motionEventActionUp(view)
                } else {
                    if (view != null) {
                        // A zero duration moves the view at once, which fires the update listener
                        // that tracks distance and angle.
                        view.animate()
                                .x(motionEvent.rawX + dX)
                                .y(motionEvent.rawY + dY)
                                .setDuration(0)
                                .start()
                    } else {
                        return false
                    }
                }
            }
            else -> return false
        }
        // Handled DOWN and non-final MOVE events are consumed.
        return true
    }
}
