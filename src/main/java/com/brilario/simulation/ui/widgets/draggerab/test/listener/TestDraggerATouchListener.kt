/*
 * Lets the user drag dragger A with a finger and grades where it is dropped. Each touch event
 * first recomputes how far the view's centre is from the start circle and from the end circle.
 * Then DOWN enlarges the border, MOVE follows the finger, and UP either snaps the view back,
 * reports PASS and snaps it to the end, or reports FAIL. DOWN hides the surrounding UI through the
 * interaction listener, and UP or CANCEL show it again and shrink the border back.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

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

class TestDraggerATouchListener : View.OnTouchListener {
    companion object

    private val widget: Widget?
    private val startPoint: Coordinate
    /**
     * Circle centres are the top-left corners offset by radius, which assumes the dragger is 2 ×
     * radius wide.
     */
    private val centreOfStartCircle: Coordinate
    private val endPoint: Coordinate
    private val centreOfEndCircle: Coordinate
    private val radius: Double
    private val draggerListener: DraggerListener
    private var distanceFromOrigin: Double = 0.0
    /**
     * Starts as the corner-to-corner distance, but every touch overwrites it before it is read.
     */
    private var distanceToEnd: Double
    /**
     * Offset between the view's position and the raw finger position, captured on DOWN.
     */
    private var dY: Float = 0.toFloat()
    private var dX: Float = 0.toFloat()
    private val draggerBorder: View?
    private val originalDraggerSize: Int
    private val interactionListener: IWidgetInteractionListener?


    constructor(widget: Widget?,
                startPoint: Coordinate,
                endPoint: Coordinate,
                radius: Double,
                draggerListener: DraggerListener,
                interactionListener: IWidgetInteractionListener?,
                draggerBorder: View?) {
        this.widget=widget
        this.startPoint = startPoint
        this.endPoint = endPoint
        this.radius = radius
        this.draggerListener = draggerListener
        this.interactionListener=interactionListener
        this.draggerBorder=draggerBorder
        this.centreOfStartCircle = Coordinate(startPoint.x + radius.toFloat(), startPoint.y + radius.toFloat())
        this.centreOfEndCircle = Coordinate(endPoint.x + radius.toFloat(), endPoint.y + radius.toFloat())

        // The border's height at construction time is the base size for scaling. It is 0 if the
        // border is missing, and then scaleView never animates.
        originalDraggerSize =  draggerBorder?.height ?: 0
        distanceToEnd = CoordUtils.distanceBetween(startPoint, endPoint)
    }

    override fun onTouch(
            view: View?,
            motionEvent: MotionEvent
    ): Boolean {
        return view?.let {
            // Uses the view's current on-screen position, not the finger position. On UP, the
            // result therefore depends on where the last MOVE placed the view.
            val touchPositionOfCircle = Coordinate(it.x + radius.toFloat(), it.y + radius.toFloat())
            distanceFromOrigin = CoordUtils.distanceBetween(centreOfStartCircle, touchPositionOfCircle)
            distanceToEnd = CoordUtils.distanceBetween(touchPositionOfCircle, centreOfEndCircle)

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Grows the border to double its base size. For example, a base of 40 px
                    // animates width and height up to 80 px.
                    scaleView(draggerBorder, originalDraggerSize, 2.0)
                    // Keeps the grab offset while dragging. With view x 100 and rawX 130, dX is
                    // -30, so a finger at 200 places the view at x 170.
                    dX = it.x - motionEvent.rawX
                    dY = it.y - motionEvent.rawY
                    interactionListener?.hideUiExcludingWidget(widget, false)
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // A zero-duration animation moves the view to the finger at once, without
                    // easing.
                    it.animate()
                            .x(motionEvent.rawX + dX)
                            .y(motionEvent.rawY + dY)
                            .setDuration(0)
                            .start()
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    interactionListener?.showUi()
                    scaleView(draggerBorder, originalDraggerSize, 1.0)
                    // The 20 dp check comes first, so a short drag counts as no answer even when
                    // the end circle is also within reach.
                    if (distanceFromOrigin < Measurements.convertDpToPixel(20.0, it.resources)) {

                        // Moved less than 20dp: the view is animated back to its start position
                        it.animate()
                                .translationX(startPoint.x)
                                .translationY(startPoint.y)
                                .setDuration(200L)
                                .start()
                    } else if (distanceToEnd < radius) {
                        // Touch handling is removed before reporting, so a single drag cannot
                        // produce a second answer.
                        it.setOnTouchListener(null)
                        draggerListener.onComplete(WidgetAnswer.PASS)

                        it.animate()
                                .translationX(endPoint.x)
                                .translationY(endPoint.y)
                                .setDuration(200L)
                                .start()
                    } else {
                        // Disable the listener and report a wrong answer
                        it.setOnTouchListener(null)
                        draggerListener.onComplete(WidgetAnswer.FAIL)
                    }
                    return true
                }

                // A cancelled gesture restores the UI and the border size, but leaves the view
                // wherever it was dragged.
                MotionEvent.ACTION_CANCEL -> {
                    interactionListener?.showUi()
                    scaleView(draggerBorder, originalDraggerSize, 1.0)
                    return true
                }
                else -> return false
            }
        } ?: false
    }

    /**
     * Animates the view's width and height together between its current height and startX × scale,
     * over 200 ms. It does nothing when the view is already at or past the target. With startX 40
     * and a current height of 80, scale 2.0 returns early, while scale 1.0 shrinks the view from
     * 80 to 40.
     */
    private fun scaleView(v: View?, startX: Int, scale: Double) {
        var curHeight = v?.height ?: 0
        var finalHeight: Int

        // Any scale other than 1.0 is treated as growing, and 1.0 as shrinking back to startX.
        if(scale != 1.0) {
            finalHeight = (startX * scale).toInt()
            if (curHeight >= startX * scale)
                return
        } else {
            if(curHeight <= startX)
                return

            finalHeight = startX
        }

        val valueAnimator = ValueAnimator.ofInt(curHeight, finalHeight) // These values in this method can be changed to expand however much you like
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            val duration = 200

            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                if (v != null) {
                    // Height and width both take the height-derived value, so the view ends up
                    // square whatever its original width.
                    v.layoutParams.height = value
                    v.layoutParams.width = value
                    v.requestLayout()
                }
            }
        })
        valueAnimator.interpolator = FastOutSlowInInterpolator()
        valueAnimator.duration = 200
        valueAnimator.start()
    }
}
