/*
 * Abstract label widget that places a text bubble, a connector decorator and a pin in a
 * ConstraintLayout from normalized model coordinates. init works out a corner from the direction
 * between the label position and its text anchor. It then waits until the container is laid out
 * before calling updateLabel. updateLabel picks one of two modes: landmark, with only a pin and a
 * clickable container, or callout, with a decorator sized between the position and the anchor. It
 * then moves two guidelines and rebuilds the constraints for that corner. Subclasses supply the
 * fill colour, the maximum width and the per-corner background.
 */
package com.brilario.simulation.ui.widgets.label

import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.brilario.R
import com.brilario.core.extensions.addTransitionCallbacks
import com.brilario.core.extensions.doOnLayout
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.label.view.LabelDecorator
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScreenConfig
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.roundToInt
import timber.log.Timber

abstract class BaseLabel(
    val container: ViewGroup,
    internal val model: LabelModel,
    var listener: WidgetCallbacks?
) : Widget(container, false) {
    
    /**
     * Screen size in pixels, set by init. Before init, updateLabel falls back to 1f for the offset
     * divisor and 0f for width limits.
     */
    internal var scale: Coordinate? = null
    val labelText: TextView = container.requireViewById(R.id.label)
    internal var animationPending = false
    /**
     * Half the pip view animation duration, converted to Long for the transition in
     * hideTextAnimated.
     */
    internal val animationDuration =
        (container.resources.getInteger(R.integer.pip_view_animation_duration) / 2).toLong()
    private val decorator: LabelDecorator = container.requireViewById(R.id.label_decorator)
    internal val layout: ConstraintLayout = container.requireViewById(R.id.labelLayout)
    private val pinView: ImageView = container.requireViewById(R.id.label_pin)
    /**
     * True when either anchor coordinate is null or exactly 0f. The label then shows as a pin at
     * its position instead of as a callout.
     */
    private val isLandmark = model.textAnchorX == null || model.textAnchorY == null ||
        model.textAnchorX == 0f || model.textAnchorY == 0f
    internal val hasInformationCards = model.informationCards.isNotEmpty()
    protected val resources = labelText.resources

    abstract fun getMaxTextWidth(): Int

    @ColorInt
    abstract fun getFillColor(): Int

    @DrawableRes
    abstract fun getBackgroundDrawable(corner: Corner): Int

    /**
     * Hides the text only if animationPending was set to true before attachment.
     */
    override fun onAttached() = hideTextAnimated()

    /**
     * Clearing the listener first means the click and touch handlers, which call listener?., stop
     * forwarding events.
     */
    override fun dismiss() {
        listener = null
        super.dismiss()
    }

    fun init(labelModel: LabelModel, scaleFactors: ScreenConfig) {
        scale = scaleFactors.screenDimen
        val sourceLoc = Coordinate(labelModel.positionX, labelModel.positionY)
        // Missing anchor values default to 0f, but isLandmark is already true in that case, so the
        // source is used instead.
        val destLoc =
            if (isLandmark) sourceLoc else Coordinate(labelModel.textAnchorX
                ?: 0f, labelModel.textAnchorY ?: 0f)

        Timber.d("Label init, isLandmark? $isLandmark : ${labelModel.textAnchorX} ${labelModel.textAnchorY}")

        val corner = Corner.fromDirection(CoordUtils.getDirection(sourceLoc, destLoc))
        // Deferred until layout because updateLabel divides by container.height.
        container.doOnLayout {
            updateLabel(layout, corner, scaleFactors, labelModel.content, labelModel.informationCards)
        }
    }

    protected open fun updateLabel(
        constraintLayout: ConstraintLayout,
        corner: Corner,
        scaleFactors: ScreenConfig,
        text: String, informationCards: List<WidgetInformationModel>
    ) {
        // Leaves the label unchanged when the widget has no context.
        var context = context ?: return

        labelText.text = text

        val backgroundDrawable =
            ContextCompat.getDrawable(context, getBackgroundDrawable(corner))

        //Keep the same padding so that when the background changes, the text doesn't move
        val paddingStart = labelText.paddingLeft
        val paddingEnd = labelText.paddingRight
        val paddingTop = labelText.paddingTop
        val paddingBottom = labelText.paddingBottom

        labelText.background = backgroundDrawable
        labelText.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

        val screenSize = scaleFactors.screenDimen

        if (isLandmark) {
            pinView.visibility = View.VISIBLE
            pinView.setImageDrawable(
                ContextCompat.getDrawable(container.context, R.drawable.ic_pin_info)
            )

            // Both the pin click and a touch release on the container open the model's information
            // cards.
            pinView.setOnClickListener {
                listener?.onInformationPinClicked(model.informationCards)
            }
            // In landmark mode the whole container consumes every touch (returns true) and opens
            // the information cards when the touch is released.
            container.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    listener?.onInformationPinClicked(model.informationCards)
                }
                true
            }

            // INVISIBLE keeps the text and decorator in the layout, so constraints that reference
            // them still resolve.
            decorator.visibility = View.INVISIBLE
            labelText.visibility = View.INVISIBLE
        } else {
            val sourceLoc = Coordinate(model.positionX, model.positionY)
            val textAnchorX = model.textAnchorX
            val textAnchorY = model.textAnchorY
            // Both anchors are non-null in this branch because isLandmark covers null. If destLoc
            // were null, the decorator size and corner would stay as they were.
            val destLoc =
                if (textAnchorX != null && textAnchorY != null)
                    Coordinate(textAnchorX, textAnchorY) else null
            val color = getFillColor()
            decorator.cornerRadius = decorator.resources.getDimensionPixelSize(R.dimen.label_circle_size).toFloat()
            // The margin is twice the corner radius and is added to both decorator dimensions.
            decorator.margin = decorator.cornerRadius * 2
            decorator.paint.style = Paint.Style.FILL_AND_STROKE
            decorator.paint.strokeWidth = decorator.resources.getDimensionPixelSize(R.dimen.min_spacing).toFloat()
            decorator.paint.color = color

            destLoc?.let {
                decorator.corner = Corner.fromDirection(CoordUtils.getDirection(sourceLoc, it))
                // Width is the horizontal distance between position and anchor, in normalized
                // units, times the screen width plus the margin. For example, 0.2 and 0.5 on a
                // 1000px screen with a 40px margin give 0.3*1000+40 = 340.
                decorator.layoutParams.width =
                    round(abs(model.positionX - it.x) * screenSize.x + decorator.margin).toInt()
                decorator.layoutParams.height =
                    round(abs(model.positionY - it.y) * screenSize.y + decorator.margin).toInt()
            }

            decorator.invalidate()
            // Draws the decorator above its siblings.
            decorator.bringToFront()

            pinView.visibility = View.INVISIBLE
            decorator.visibility = View.VISIBLE
            labelText.visibility = View.VISIBLE
        }

        // Rescales the y fraction from screen height to container height. For example, a screen
        // height of 2000 and a container of 1600 give 1.25, so positionY 0.4 becomes 0.5.
        // verticalPos holds the x fraction for the vertical guideline, and horizontalPos holds the
        // y fraction for the horizontal guideline.
        val heightAdjustment = screenSize.y / container.height
        var verticalPos = model.positionX
        var horizontalPos = model.positionY * heightAdjustment

        // Two circle sizes in pixels, turned into a fraction of screen width and of container
        // height. For example, 24px gives 24/1080 ≈ 0.022 and 24/1600 = 0.015.
        val offSet = 2 * resources.getDimensionPixelOffset(R.dimen.label_circle_size)
        val xOffSet = offSet.toFloat() / (scale?.x ?: 1f)
        val yOffSet = offSet.toFloat() / container.height

        val set = ConstraintSet()
        set.clone(layout)

        // All four sides of the label and pin are cleared so that constraints from an earlier
        // corner do not linger.
        set.clear(R.id.label, START)
        set.clear(R.id.label, END)
        set.clear(R.id.label, TOP)
        set.clear(R.id.label, BOTTOM)

        set.clear(R.id.label_pin, START)
        set.clear(R.id.label_pin, END)
        set.clear(R.id.label_pin, TOP)
        set.clear(R.id.label_pin, BOTTOM)

        // In each callout case the decorator hangs on the side of the guideline crossing named by
        // the corner, and the label attaches to the decorator's far corner. The crossing moves one
        // offset the opposite way. For example, TOP_RIGHT places the decorator above and to the
        // right, then moves left and down. NONE without a landmark behaves like TOP_RIGHT.
        when (corner) {
            Corner.NONE -> {
                if (isLandmark) {
                    set.connect(R.id.label, START, R.id.label_pin, START)
                    set.connect(R.id.label, END, R.id.label_pin, END)
                    set.connect(R.id.label, BOTTOM, R.id.marginSpacerTop, BOTTOM)

                    // Asks for one more layout pass after the container next lays out.
                    container.doOnLayout { container.requestLayout() }

                    val containerRect = Rect()
                    container.getDrawingRect(containerRect)

                    val labelViewRect = Rect()
                    pinView.getDrawingRect(labelViewRect)

                    // Moves x left by half the pin width as a fraction of container width, which
                    // centres the pin on the position. For example, a 48px pin in a 960px
                    // container gives 0.025.
                    verticalPos -= 0 + (labelViewRect.width().toFloat() / containerRect.width()) / 2

                    // The pin's bottom rests on the guideline crossing, so the pin sits above the
                    // point.
                    set.connect(R.id.label_pin, BOTTOM, R.id.horizontal_guideline, TOP)
                    set.connect(R.id.label_pin, START, R.id.vertical_guideline, END)
                } else {
                    verticalPos -= xOffSet
                    horizontalPos += yOffSet

                    set.connect(R.id.label_decorator, START, R.id.vertical_guideline, END)
                    set.connect(R.id.label_decorator, BOTTOM, R.id.horizontal_guideline, TOP)

                    set.connect(R.id.label, START, R.id.label_decorator, END)
                    set.connect(R.id.label, BOTTOM, R.id.label_decorator, TOP)
                }
            }
            Corner.BOTTOM_LEFT -> {
                verticalPos += xOffSet
                horizontalPos -= yOffSet

                set.connect(R.id.label_decorator, END, R.id.vertical_guideline, START)
                set.connect(R.id.label_decorator, TOP, R.id.horizontal_guideline, BOTTOM)

                set.connect(R.id.label, END, R.id.label_decorator, START)
                set.connect(R.id.label, TOP, R.id.label_decorator, BOTTOM)
            }
            Corner.BOTTOM_RIGHT -> {
                verticalPos -= xOffSet
                horizontalPos -= yOffSet

                set.connect(R.id.label_decorator, START, R.id.vertical_guideline, END)
                set.connect(R.id.label_decorator, TOP, R.id.horizontal_guideline, BOTTOM)

                set.connect(R.id.label, START, R.id.label_decorator, END)
                set.connect(R.id.label, TOP, R.id.label_decorator, BOTTOM)
            }
            Corner.TOP_LEFT -> {
                verticalPos += xOffSet
                horizontalPos += yOffSet

                set.connect(R.id.label_decorator, END, R.id.vertical_guideline, START)
                set.connect(R.id.label_decorator, BOTTOM, R.id.horizontal_guideline, TOP)

                set.connect(R.id.label, END, R.id.label_decorator, START)
                set.connect(R.id.label, BOTTOM, R.id.label_decorator, TOP)
            }
            Corner.TOP_RIGHT -> {
                verticalPos -= xOffSet
                horizontalPos += yOffSet

                set.connect(R.id.label_decorator, START, R.id.vertical_guideline, END)
                set.connect(R.id.label_decorator, BOTTOM, R.id.horizontal_guideline, TOP)

                set.connect(R.id.label, START, R.id.label_decorator, END)
                set.connect(R.id.label, BOTTOM, R.id.label_decorator, TOP)
            }
        }

        set.setGuidelinePercent(R.id.vertical_guideline, verticalPos)
        set.setGuidelinePercent(R.id.horizontal_guideline, horizontalPos)

        // Limit the text width by the space between the text anchor and the screen edge
        val anchorX = model.textAnchorX
        // Width is limited only for callouts with an x anchor. Left corners use the space left of
        // the anchor, and right corners use the space to its right. For example, anchor 0.3 on a
        // 1080px screen gives 324. With 16px of spacing, the limit is 308 for left corners and 740
        // for right corners.
        if (anchorX != null && corner != Corner.NONE) {
            val span = anchorX * (scale?.x ?: 0f)
            val spanInPixel = span.roundToInt()
            val extraSpace = resources.getDimensionPixelSize(R.dimen.standard_spacing)

            when (corner) {
                Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> {
                    labelText.maxWidth = spanInPixel - extraSpace
                }

                Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> {
                    labelText.maxWidth = ((scale?.x ?: 0f) - spanInPixel).roundToInt() - extraSpace
                }

                else -> {
                    // No special requirements for other corners
                }
            }
        }

        // Commits the edited clone to the label layout.
        set.applyTo(layout)
        container.requestLayout()
    }

    /**
     * Runs once for each time the flag is set, because the flag is cleared before any work. It
     * shrinks the text to the pin's width and one line, then animates the change over
     * animationDuration. The transition callback makes the text invisible.
     */
    internal fun hideTextAnimated() {
        if (!animationPending) return
        animationPending = false
        val context = container.context
        val secondaryDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_pin_info)
        pinView.setImageDrawable(secondaryDrawable)
        labelText.maxWidth = pinView.width
        labelText.setMaxLines(1)

        val transition = AutoTransition()
        transition.duration = animationDuration
        transition.addTransitionCallbacks({ labelText.visibility = View.INVISIBLE })
        TransitionManager.beginDelayedTransition(container, transition)
        container.requestLayout()
    }
}
