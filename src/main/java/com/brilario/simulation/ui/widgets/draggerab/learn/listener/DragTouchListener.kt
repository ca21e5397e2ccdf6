/*
 * Touch handler that lets the user drag a view from startPoint to endPoint, with hint animations
 * shown between drags. A drag starts only on a touch inside circleView. While dragging, movement
 * goes through the view's property animator, whose update listener keeps currentPoint in step.
 * Within shortDistance of the end, the view snaps there and reports PASS, and every later event is
 * swallowed. Releasing early sends the view back and restarts the arrow hint and circle pulse. The
 * owner cancels arrowAnimation and heightAnimator on dismissal.
 */
package com.brilario.simulation.ui.widgets.draggerab.learn.listener

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.brilario.R
import com.brilario.core.extensions.CollapseAnimatorUpdateListener
import com.brilario.core.extensions.addAnimatorListener
import com.brilario.core.extensions.dpToPixelsByDensity
import com.brilario.core.extensions.setAnimationCallbacks
import com.brilario.core.extensions.setOnEndListener
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.draggerab.common.listener.DraggerAnswerListener
import com.brilario.simulation.utils.coordinates.Coordinate
import kotlin.math.roundToInt
import kotlin.math.abs
import kotlin.math.sqrt

class DragTouchListener(val arrowView: View?, private val circleView: View?, private val rotateView: View?,
                        private val draggerBView: View?, private val host: Widget, private val startPoint: Coordinate,
                        private val endPoint: Coordinate, private val listener: DraggerAnswerListener,
                        private val widgetCallback: WidgetCallbacks?, private val touchSlop: Int) : View.OnTouchListener {

    /**
     * Drag position in the same space as startPoint and endPoint. It starts at startPoint and is
     * updated only from the view's translation.
     */
    private var currentPoint: Coordinate
    /**
     * Gap between the finger and the view origin, captured on ACTION_DOWN so the view does not
     * jump under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    private val hintOffset: Float = arrowView?.context?.let { dpToPixelsByDensity(-4f, it) } ?: 0f
    /**
     * Snap radius: half the 40dp dimension in pixels, or 0 when circleView is null.
     */
    val shortDistance: Float = (circleView?.context?.resources?.getDimension(R.dimen.big_40dp_spacing) ?: 0f) / 2f
    val secondaryThreshold = (circleView?.context?.resources?.getDimension(R.dimen.big_36dp_spacing) ?: 0f) / 2f

    /**
     * Read once at construction; every height multiplier is applied to this value.
     */
    private val circleHeight = circleView?.height ?: 0

    var arrowAnimation: ArrowAnimation? = null
    var heightAnimator: ValueAnimator? = null

    /**
     * True from ACTION_DOWN to ACTION_UP, so moves are still handled after the finger leaves the
     * circle.
     */
    private var dragging = false

    /**
     * Set once the snap onto the end point has started; later events are consumed without effect.
     */
    private var snapped = false

    init {
        currentPoint = startPoint
        // The hint starts right away, before any touch.
        startHintAnimation()
    }

    fun distanceToEnd(): Float {
        val dx = (endPoint.x - currentPoint.x).toDouble()
        val dy = (endPoint.y - currentPoint.y).toDouble()
        // Straight-line distance: an end 300 to the right and 400 below gives 500.
        return sqrt(abs(dx * dx) + abs(dy * dy)).toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, motionEvent: MotionEvent): Boolean {
        // x is shifted by the touchSlop value before the hit test against the circle's on-screen
        // rectangle.
        val eventXCoord = motionEvent.rawX + touchSlop
        val eventYCoord = motionEvent.rawY
        val contained = circleView?.let {
            Rect().run {
                it.getGlobalVisibleRect(this)
                val x = eventXCoord.roundToInt()
                val y = eventYCoord.roundToInt()
                this.contains(x, y)
            }
        } ?: false

        // Checked before any other work, so a snapped view consumes events but never moves again.
        if (snapped) {
            return true
        }

        if (!contained && !dragging) {
            // Returning false leaves touches outside the circle, with no drag under way, to other
            // handlers.
            return false
        }

        if (v != null) {
            // Keeps currentPoint on the start point moved by v's translation whenever v animates, so distanceToEnd follows the
            // drag.
            v.animate()?.setUpdateListener {
                currentPoint = Coordinate(startPoint.x + v.translationX, startPoint.y + v.translationY)
            }
        }

        // Close enough to the target: snap onto the end point and report a pass
        if (distanceToEnd() < shortDistance) {
            // Removes the tracking listener so the snap animation does not move currentPoint; with
            // shortDistance 40, a point 39 away snaps.
            v?.animate()?.setUpdateListener(null)

            if (v != null) {
                // Translation is relative to the start, so endPoint minus startPoint lands the
                // view exactly on the end.
                val snapAnimator = v.animate()
                        .translationX(endPoint.x - startPoint.x)
                        .translationY(endPoint.y - startPoint.y)
                        .setDuration(200)
                snapAnimator.setOnEndListener {
                    // animateHeight never skips a 0.7 multiplier, so the circle shrinks to 70% of
                    // its initial height.
                    animateHeight(circleView, circleHeight, .7, 200)
                    widgetCallback?.onWidgetsCleared()
                    listener.onAnswer(PassFailState.PASS)
                }
                snapAnimator.start()
                // When v is null nothing snaps, and the event falls through to the action handling
                // below.
                snapped = true
                return true
            }
        }

        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                // Stops the arrow hint and the circle pulse; listeners are removed before cancel
                // so the pulse chain does not restart.
                arrowAnimation?.cancel()
                heightAnimator?.removeAllListeners()
                heightAnimator?.cancel()
                draggerBView?.startAnimation(AnimationUtils.loadAnimation(draggerBView.context, R.anim.dragger_b_anim))

                if (v == null)
                    return false

                // Arrow alpha follows the distance left beyond the snap and secondary margins:
                // distance 200, shortDistance 40 and secondaryThreshold 36 give 84 / 160, about
                // 0.53.
                val dstToEnd = distanceToEnd() - 2 * shortDistance - secondaryThreshold
                arrowView?.run {
                    alpha = dstToEnd / (shortDistance * 4f)
                }
                // The circle doubles in height while held.
                animateHeight(circleView, circleHeight, 2.0, 200)
                arrowView?.animate()?.setInterpolator(FastOutSlowInInterpolator())?.translationY(hintOffset)?.setDuration(200)?.start()

                // A view at x 100 touched at rawX 130 stores -30, and later moves keep that gap.
                touchOffsetX = v.x - motionEvent.rawX
                touchOffsetY = v.y - motionEvent.rawY
                widgetCallback?.onWidgetVisibilityChanged(host, false)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // The view is moved through its property animator, the same one whose update
                // listener tracks currentPoint.
                v?.animate()?.x(motionEvent.rawX + touchOffsetX)?.y(motionEvent.rawY + touchOffsetY)
                        ?.setDuration(0)?.start()
                true
            }
            MotionEvent.ACTION_UP -> {
                // On a release short of the end, the circle returns to its initial height, the
                // arrow slides back and restarts the hint, and the view animates back to the
                // start.
                dragging = false
                animateHeight(circleView, circleHeight, 1.0, 200)
                arrowView?.animate()?.setInterpolator(FastOutSlowInInterpolator())?.translationY(0f)?.setDuration(200)?.withEndAction {
                    startHintAnimation()
                }?.start()
                v?.animate()?.translationX(0f)?.translationY(0f)?.setDuration(200)?.start()

                widgetCallback?.onWidgetsCleared()
                true
            }
            else -> false
        }
    }

    private fun startHintAnimation() {
        // The arrow travels two thirds of the current distance: 300 gives 200 pixels.
        val distanceToEnd = (distanceToEnd() * 2 / 3).toInt()
        val hintAnimation = ArrowAnimation(this, distanceToEnd)
        hintAnimation.duration = 1000
        hintAnimation.repeatCount = Animation.INFINITE
        hintAnimation.repeatMode = Animation.RESTART
        // From the first repeat on, the start offset is set to 3000 ms.
        hintAnimation.setAnimationCallbacks(onRepeat = {
            hintAnimation.startOffset = 3000
        })

        arrowView?.startAnimation(hintAnimation)
        arrowAnimation = hintAnimation
        pulseCircle()

        // Clears the B-side animation started on ACTION_DOWN.
        draggerBView?.clearAnimation()
    }

    private fun pulseCircle() {
        // Grows to 1.2 times and back, then repeats. The chain ends when animateHeight returns
        // null, for example when the circle is already at or above 1.2 times.
        animateHeight(circleView, circleHeight, 1.2, 500)?.addAnimatorListener(onEnd = {
            animateHeight(circleView, circleHeight, 1.0, 500)?.addAnimatorListener(onEnd = {
                pulseCircle()
            })
        })
    }

    private fun animateHeight(view: View?, initialHeight: Int, targetMultiplier: Double, duration: Int): ValueAnimator? {
        val currentHeight = view?.height ?: 0
        val targetHeight = initialHeight * targetMultiplier
        // Growing is skipped when the circle is already at or beyond the target, and restoring
        // when it is already at or below the initial height; multipliers below 1 always animate.
        if ((targetMultiplier > 1.0 && currentHeight >= targetHeight) || (targetMultiplier == 1.0 && currentHeight <= initialHeight)) {
            return null
        }
        // Without a view there is nothing to resize, so no animator starts.
        val heightAnim = ValueAnimator.ofInt(currentHeight, targetHeight.toInt())
        heightAnim.addUpdateListener(CollapseAnimatorUpdateListener(1, view ?: return null))
        heightAnim.interpolator = FastOutSlowInInterpolator()
        heightAnim.duration = duration.toLong()
        heightAnim.start()
        // Kept so ACTION_DOWN and the owner's dismiss can cancel the latest animator; earlier
        // animators are no longer referenced.
        heightAnimator = heightAnim
        return heightAnim
    }
}
