package com.brilario.simulation.ui.widgets.draggerab.learn.listener

import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.view.MotionEvent
import android.view.View

import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.draggerab.common.listener.DraggerListener
import com.brilario.simulation.utils.Measurements
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate

/**
 * Lets the user drag a circle onto a target circle. The drag passes when the centres are closer
 * than one radius; otherwise it animates back to the start.
 */
internal class DraggerATouchListener(
        arrowView: View?,
        draggerABorderView: View?,
        widget: Widget?,
        startPoint: Coordinate,
        endPoint: Coordinate,
        radius: Double,
        listener: DraggerListener,
        widgetInteractionListener: IWidgetInteractionListener?
) : View.OnTouchListener {

    private var dX: Float = 0F
    private var dY: Float = 0F
    internal var arrowView: View? = arrowView
    private var draggerABorderView: View? = draggerABorderView
    private var widget: Widget? = widget
    private val startPoint: Coordinate = startPoint
    internal val endPoint: Coordinate = endPoint
    internal val radius: Double = radius
    private val listener: DraggerListener = listener
    private val widgetInteractionListener: IWidgetInteractionListener? = widgetInteractionListener
    /**
     * endPoint is the top-left corner of a circle 2*radius wide. For example, endPoint (100, 50)
     * with radius 20 gives a centre of (120, 70).
     */
    internal val centreOfEndCircle = Coordinate(endPoint.x + radius.toFloat(), endPoint.y + radius.toFloat())
    // Updated while the dragger is moved
    internal var circlesCenterDistance: Double = CoordUtils.distanceBetween(startPoint, endPoint)
    private val arrowTranslationY: Float = Measurements.pxFromDp(arrowView?.context)
    /**
     * The distance is from edge to edge, not center to center.
     * In the case of complete overlap, the distance will be negative, which is fine.
     */
    internal var distanceFromCircleEdges: Double = circlesCenterDistance - 2 * radius
    /**
     * Set in init from the border's height when the listener is built. It is 0 if the view is
     * missing or not yet laid out.
     */
    private val originalDraggerSize: Int

    companion object {
        private const val ANIMATION_DURATION = 300
        private const val ANIMATION_DURATION_SHORT = 200
        private const val MAX_SCALE_SIZE = 2.0
        private const val ORIGINAL_SCALE_SIZE = 1.0

        /**
         * Scales up or down a give view from a certain original size, for the given duration
         * @param originalSize in px
         * @param scale the scaling factor to apply to the original size
         */
        private fun scaleView(view: View?, originalSize: Int, scale: Double, duration: Int) {
            val initialSize = view?.height ?: 0

            // Scaling up never shrinks a view that is already large enough, and restoring never
            // grows one. Repeated touches then start no new animation. For example, originalSize
            // 40 at scale 2.0 targets 80.
            val finalSize = if (scale != ORIGINAL_SCALE_SIZE) {
                val finalRadius = (originalSize * scale)
                if (initialSize.toDouble() >= finalRadius) return
                finalRadius
            } else {
                if (initialSize <= originalSize) return
                originalSize.toDouble()
            }
            val animator = ValueAnimator.ofInt(initialSize, finalSize.toInt())
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                view?.layoutParams?.height = value
                view?.layoutParams?.width = value
                view?.requestLayout()
            }
            animator.interpolator = FastOutSlowInInterpolator()
            animator.duration = duration.toLong()
            animator.start()
        }

        /**
         * Fades the arrow in with the edge gap. A gap of 10 with a radius of 20 gives alpha 0.5.
         * Touching or overlapping circles hide it.
         */
        private fun setArrowAlphaMoving(arrow: View?, distance: Double, dragRadius: Double) = arrow?.let {
            it.alpha = if (distance >= 0.0) {
                (distance / dragRadius).toFloat()
            } else {
                0.0f
            }
        }

        /**
         * All or nothing: hidden once the circles touch, fully shown while apart.
         */
        private fun setArrowAlpha(arrow: View?, distance: Double) = arrow?.let {
            it.alpha = if (distance <= 0.0) {
                0.0f
            } else {
                1.0f
            }
        }
    }

    init {
        setArrowAlpha(arrowView, distanceFromCircleEdges)
        originalDraggerSize = draggerABorderView?.height ?: 0
    }

    /**
     * The update listener is set again on every event, replacing the previous one. It keeps the
     * distance, rotation and arrow alpha current during any animation of the dragged view,
     * including the return to the start.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // Set a animation listener on the view when touched
        // for updating the distance between the circles as it is moved to where it is intended to be placed.
        view?.animate()?.setUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The view's top-left corner plus the radius, matching how centreOfEndCircle is
                // found.
                val newCircleCentre = Coordinate(view.x + radius.toFloat(), view.y + radius.toFloat())

                circlesCenterDistance = CoordUtils.distanceBetween(newCircleCentre, centreOfEndCircle)
                distanceFromCircleEdges = circlesCenterDistance - 2 * radius

                // by setting the rotation here, we ensure it is updated as it is moved between places
                val angle = CoordUtils.getReverseAngle(endPoint, Coordinate(view.x, view.y))
                view.rotation = angle.toFloat()
                setArrowAlphaMoving(arrowView, distanceFromCircleEdges, radius)
            }
        })

        when (motionEvent.action) {

            MotionEvent.ACTION_DOWN -> {

                setArrowAlphaMoving(arrowView, distanceFromCircleEdges, radius)
                scaleView(draggerABorderView, originalDraggerSize, MAX_SCALE_SIZE, ANIMATION_DURATION_SHORT)

                arrowView?.animate()
                        ?.setInterpolator(FastOutSlowInInterpolator())
                        ?.translationY(arrowTranslationY)
                        ?.setDuration(ANIMATION_DURATION_SHORT.toLong())
                        ?.start()

                // Remembers where the finger grabbed the view, so the view does not jump its
                // corner under the finger.
                dX = (view?.x ?: 0F) - motionEvent.rawX
                dY = (view?.y ?: 0F) - motionEvent.rawY

                // Hide everything but the draggerAB's widget
                widgetInteractionListener?.hideUiExcludingWidget(widget, false)
            }
            // Zero duration makes the view follow the finger at once.
            MotionEvent.ACTION_MOVE -> view?.animate()
                    ?.x(motionEvent.rawX + dX)
                    ?.y(motionEvent.rawY + dY)
                    ?.setDuration(0)
                    ?.start()

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scaleView(draggerABorderView, originalDraggerSize, ORIGINAL_SCALE_SIZE, ANIMATION_DURATION_SHORT)

                // Passes only when the circles overlap by more than half a radius. With radius 20,
                // a centre distance of 15 passes and 20 fails.
                if (motionEvent.action == MotionEvent.ACTION_UP && this.circlesCenterDistance < radius) {

                    // Stops further updates to the distance, rotation and alpha after the pass.
                    view?.animate()?.setUpdateListener(null)

                    listener.onComplete(WidgetAnswer.PASS)
                } else {
                    // return arrow to original place, if failed/reset
                    arrowView?.animate()
                            ?.setInterpolator(FastOutSlowInInterpolator())
                            ?.translationY(0.0f)
                            ?.alpha(1.0f)
                            ?.setDuration(ANIMATION_DURATION_SHORT.toLong())
                            ?.start()

                    // restore the arrow alpha once the animation has ended
                    arrowView?.animate()?.setDuration(ANIMATION_DURATION.toLong())?.withEndAction {
                        setArrowAlpha(arrowView, distanceFromCircleEdges)
                    }?.start()

                    // return dragger back to original place
                    view?.animate()
                            ?.translationX(startPoint.x)
                            ?.translationY(startPoint.y)
                            ?.setDuration(ANIMATION_DURATION_SHORT.toLong())
                            ?.start()

                    // Show everything again
                    widgetInteractionListener?.showUi()
                }
            }
            else -> return false
        }
        // Down, move, up and cancel are consumed; other actions fall through as unhandled.
        return true
    }
}
