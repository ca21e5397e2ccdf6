/*
 * Lays out a label widget from a LabelModel inside a ConstraintLayout: a text bubble, a
 * line-and-dot decorator, and a pin. bind works out a direction from the label position to its
 * text anchor, then defers initialise until the first global layout, because initialise reads view
 * heights and sizes. initialise either sets up a landmark (pin shown, text hidden until the pin is
 * tapped) or a physical label (decorator drawn and sized from the anchor distance). It then moves
 * two guidelines to the normalised position and rewires constraints for that direction. Subclasses
 * supply the background, stroke colour and maximum text width, while pinAction, closeLandmarkText
 * and collapseWidget toggle the landmark's expanded state.
 */
package com.brilario.simulation.ui.widgets.label

import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.core.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.common.addTransitionListener
import com.brilario.simulation.ui.widgets.label.view.LabelDecorator
import com.brilario.simulation.utils.Measurements
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors
import timber.log.Timber
import kotlin.math.abs

/**
 * Widget responsible for displaying label information
 */
abstract class Label(
  protected val labelView: ViewGroup,
  private val labelModel: LabelModel,
  var interactionListener: IWidgetInteractionListener?
) :
  Widget(labelView, false) {
  /**
   * Set to true only in pinAction and back to false only in closeLandmarkText, so each transition
   * runs once per state change.
   */
  private var isLandmarkExpanded = false

  /**
   * Stays null until bind runs; readers fall back to 1f or 0f when it is null.
   */
  private var screenDimen : Coordinate? = null
  /**
   * Integer division on a Long, so a resource value of 300 or 301 both give 150 ms for each
   * transition.
   */
  protected val animationDuration = labelView.resources.getInteger(R.integer.pip_view_animation_duration) / 2L

  /**
   * requireViewById throws if the id is absent, so construction fails unless the inflated layout
   * has all four of these views.
   */
  protected val labelText = labelView.requireViewById<TextView>(R.id.label)
  private val labelDecorator = labelView.requireViewById<LabelDecorator>(R.id.label_decorator)
  protected val constraintLayout = labelView.requireViewById<ConstraintLayout>(R.id.labelLayout)
  protected val labelPin = labelView.requireViewById<ImageView>(R.id.label_pin)

  // Label either represents a physical label or a landmark
  private val isLandmark = labelModel.textAnchorX == null || labelModel.textAnchorY == null ||
      labelModel.textAnchorX == 0f || labelModel.textAnchorY == 0f
  /**
   * Chooses the expanded pin drawable in pinAction: ic_pin_info when cards exist,
   * ic_pin_info_blank otherwise.
   */
  protected val isInteractive = labelModel.informationCards.isNotEmpty()

  protected val resources = labelText.resources

  /**
   * Direction and content come from the parameter, but initialise reads positions and anchors from
   * the constructor's labelModel property.
   */
  fun bind(labelModel: LabelModel, scaleComponents: ScaleFactors) {

    screenDimen = scaleComponents.screenDimen
    val labelCoord = Coordinate(labelModel.positionX, labelModel.positionY)

    Timber.w("Label bind, isLandmark? $isLandmark : ${labelModel.textAnchorX} ${labelModel.textAnchorY}")

    // For a landmark, the anchor falls back to the label's own position.
    val textAnchorCoord = if (isLandmark) {
      labelCoord
    } else {
      // The 0f fallbacks are not reached here, because a non-landmark has both anchors non-null.
      Coordinate(labelModel.textAnchorX ?: 0f, labelModel.textAnchorY ?: 0f)
    }

    val direction = LabelDirection.from(
      CoordUtils.getDirection(
        labelCoord,
        textAnchorCoord
      )
    )

    // The listener removes itself on its first callback, so initialise runs once per bind, after
    // labelView has a measured height.
    labelView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        labelView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        initialise(
          constraintLayout,
          direction,
          scaleComponents,
          labelModel.content,
          labelModel.informationCards
        )

      }
    })
  }

  /**
   * Lays out the label text, decorator and pin for the given [direction]
   */
  open fun initialise(
    constraintLayout: ConstraintLayout,
    direction: LabelDirection,
    scaleFactors: ScaleFactors,
    text: String,
    informationCards: List<WidgetInformationModel>
  )
  {
    // Returns before touching any view when the widget has no context.
    val context = context ?: return


    labelText.text = text

    val backgroundRes = getBackgroundResourceId(direction)

    val backgroundDrawable = ContextCompat.getDrawable(context, backgroundRes)

    // The padding is saved first because assigning a drawable background can replace the view's
    // padding with the drawable's own; it is restored just after.
    val textPaddingLeft = labelText.paddingLeft
    val textPaddingRight = labelText.paddingRight
    val textPaddingTop = labelText.paddingTop
    val textPaddingBottom = labelText.paddingBottom

    labelText.background = backgroundDrawable
    labelText.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom)


    val guidelineVert = R.id.vertical_guideline
    val guidelineHori = R.id.horizontal_guideline

    val labelId = R.id.label
    val labelDecoratorId = R.id.label_decorator
    val labelPinId = R.id.label_pin
    val spacerId = R.id.marginSpacerTop

    // A landmark shows only the pin at first; its text appears through pinAction and hides again
    // through closeLandmarkText.
    if (isLandmark) {

        labelPin.visibility = View.VISIBLE
        labelPin.setImageDrawable(ContextCompat.getDrawable(labelView.context, R.drawable.ic_pin_info))
        labelPin.setOnClickListener {
          pinAction()
        }

        // Collapse the landmark text when touching down outside of the pin and text
        labelView.setOnTouchListener { _, event ->

          val shouldAnimate = !(inViewBounds(labelPin, event.rawX.toInt(), event.rawY.toInt()) ||
              inViewBounds(labelText, event.rawX.toInt(), event.rawY.toInt()))

          // Collapses only on ACTION_DOWN outside both the pin and the text. Returning false
          // leaves the event unconsumed, so other handlers still receive it.
          if (event.action == MotionEvent.ACTION_DOWN && shouldAnimate) {
            closeLandmarkText()
          }
          false
        }

        labelDecorator.visibility = View.INVISIBLE
        labelText.visibility = View.INVISIBLE
    }
    else {

        val origin = Coordinate(labelModel.positionX, labelModel.positionY)
        // Because this branch only runs for non-landmarks, end is non-null here and the decorator
        // is always sized.
        val end = if (labelModel.textAnchorX != null && labelModel.textAnchorY != null) {
          Coordinate(labelModel.textAnchorX ?: 0f, labelModel.textAnchorY ?: 0f)
        } else {
          null
        }

        val strokeColor = getStrokeColor()

        labelDecorator.cornerRadius = labelDecorator.resources.getDimensionPixelSize(
          R.dimen.label_circle_size
        ).toFloat()
        // The margin is one dot diameter, added to both decorator dimensions so the dot fits
        // beyond the line span.
        labelDecorator.margin = labelDecorator.cornerRadius * 2f

        val paint = labelDecorator.paint
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = labelDecorator.resources.getDimensionPixelSize(
          R.dimen.label_line_stroke
        ).toFloat()
        paint.color = strokeColor

        end?.let { endCoord ->
          labelDecorator.corner = Corner.fromDirection(
            CoordUtils.getDirection(
              origin,
              endCoord
            )
          )

          // Example: origin.x 0.2, anchor x 0.5, screen width 1000 and margin 24 give round(300 +
          // 24) = 324 px.
          labelDecorator.layoutParams.width = Math.round(
            abs(origin.x - endCoord.x) * scaleFactors.screenDimen.x + labelDecorator.margin
          )
          labelDecorator.layoutParams.height = Math.round(
            abs(origin.y - endCoord.y) * scaleFactors.screenDimen.y + labelDecorator.margin
          )
        }

        labelDecorator.invalidate()
        labelDecorator.bringToFront()

        labelPin.visibility = View.INVISIBLE
        labelDecorator.visibility = View.VISIBLE
        labelText.visibility = View.VISIBLE
    }

    // Rebuilt from the constructor model, like origin above.
    val origin = Coordinate(labelModel.positionX, labelModel.positionY)

    // Move the decorator view such that the circle within is aligned to
    // the vertical and horizontal guidelines within the broader label view

    val lw = scaleFactors.screenDimen.y / labelView.height
    // newX stays a fraction of screen width. newY is rescaled by lw (screen height / labelView
    // height), so 0.25 on a 2000 px screen with a 1000 px view becomes 0.5 of the view.
    var newX = origin.x
    var newY = origin.y * lw
    // This equals the decorator's dot diameter (cornerRadius * 2). xOffset and yOffset express it as
    // a fraction of screen width and height; for example, 24px on a 1200px-wide screen gives 0.02.
    val doubleRadius = resources.getDimensionPixelOffset(R.dimen.label_circle_size) * 2f
    val xOffset = doubleRadius / (screenDimen?.x ?: 1f)
    // This reduces to doubleRadius divided by screen height, for example 24 / 2000 = 0.012.
    val yOffset = doubleRadius / (labelView.height * lw)


    // Cloning keeps every existing constraint. The label and pin then lose all four sides so
    // connections from an earlier bind do not persist.
    val constraints = ConstraintSet()
    constraints.clone(constraintLayout)

    clearConstraints(labelId, constraints)
    clearConstraints(labelPinId, constraints)

    // Each diagonal case puts the decorator in the quadrant next to the guideline crossing and the
    // text beyond the decorator. The crossing moves one dot diameter the opposite way (for example
    // TOP_LEFT adds both offsets).
    when (direction) {
      // The text is centred over the pin horizontally, and the pin sits to the end side of the
      // vertical guideline and above the horizontal one.
      LabelDirection.NONE -> {
        constraints.connect(labelId, ConstraintSet.START, labelPinId, ConstraintSet.START)
        constraints.connect(labelId, ConstraintSet.END, labelPinId, ConstraintSet.END)
        constraints.connect(labelId, ConstraintSet.BOTTOM, spacerId, ConstraintSet.BOTTOM)

        // Calculate the horizontal bias of the label for it to scale/
        // position itself relative to the parent label view and so that it
        // doesn't extend beyond the bounds of the screen
        labelView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            labelView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Example of left overflow: left −50, width 500 and pin width 40 give (50 + 40) / 500
            // = −0.18. Right overflow with right 1100 on a 1000 px screen gives 140 / 500 = 0.28.
            // Bias is the integer delta over the text width.
            fun calculateLandmarkHorizontalBias(): Float {
              val viewDimen = Rect()
              val viewCoords = IntArray(2)
              labelText.getDrawingRect(viewDimen)
              labelText.getLocationOnScreen(viewCoords)

              viewDimen.offset(viewCoords[0], viewCoords[1])

              val pinWidth = labelView.resources.getDimensionPixelSize(R.dimen.label_decorator_width).toFloat()
              val offset = pinWidth

              return when {
                viewDimen.left < 0 -> {
                  val delta = abs(viewDimen.left) + offset
                  -(delta.toInt() / viewDimen.width().toFloat())
                }
                viewDimen.right > (screenDimen?.x?.toInt() ?: 0) -> {
                  val delta = viewDimen.right - (screenDimen?.x?.toInt() ?: 0)
                  (delta + offset).toInt() / viewDimen.width().toFloat()
                }
                else -> 0f
              }
            }

            // A bias below 0.5 moves text that is wider than the pin toward the end side, and a
            // bias above 0.5 moves it toward the start side.
            val bias = calculateLandmarkHorizontalBias()

            if (bias != 0f) {
              // Cloned from the layout already applied, so the guideline positions set below are
              // kept and only the horizontal bias changes.
              val constraints = ConstraintSet()
              constraints.clone(constraintLayout)

              constraints.setHorizontalBias(R.id.label, 0.5f + bias)
              constraints.applyTo(constraintLayout)

              labelView.requestLayout()
            }
          }
        })

        val parentDimen = Rect()
        labelView.getDrawingRect(parentDimen)
        val pinDimen = Rect()
        labelPin.getDrawingRect(pinDimen)
        // The x component of this normalised pin size is subtracted from newX. The rects use
        // whatever sizes the views have when initialise runs.
        val pinNormalisedDimen = Measurements.`getViewNormalisedDimens$3e5cc86d`(pinDimen, parentDimen)

        newX -= pinNormalisedDimen.x
        constraints.connect(labelPinId, ConstraintSet.BOTTOM, guidelineHori, ConstraintSet.TOP)
        constraints.connect(labelPinId, ConstraintSet.START, guidelineVert, ConstraintSet.END)

      }
      LabelDirection.TOP_LEFT -> {

        newX += xOffset
        newY += yOffset

        constraints.connect(labelDecoratorId, ConstraintSet.END, guidelineVert, ConstraintSet.START)
        constraints.connect(labelDecoratorId, ConstraintSet.BOTTOM, guidelineHori, ConstraintSet.TOP)

        constraints.connect(labelId, ConstraintSet.END, labelDecoratorId, ConstraintSet.START)
        constraints.connect(labelId, ConstraintSet.BOTTOM, labelDecoratorId, ConstraintSet.TOP)
      }
      LabelDirection.TOP_RIGHT -> {

        newX -= xOffset
        newY += yOffset

        constraints.connect(labelDecoratorId, ConstraintSet.START, guidelineVert, ConstraintSet.END)
        constraints.connect(labelDecoratorId, ConstraintSet.BOTTOM, guidelineHori, ConstraintSet.TOP)

        constraints.connect(labelId, ConstraintSet.START, labelDecoratorId, ConstraintSet.END)
        constraints.connect(labelId, ConstraintSet.BOTTOM, labelDecoratorId, ConstraintSet.TOP)
      }
      LabelDirection.BOTTOM_LEFT -> {

        newX += xOffset
        newY -= yOffset

        constraints.connect(labelDecoratorId, ConstraintSet.END, guidelineVert, ConstraintSet.START)
        constraints.connect(labelDecoratorId, ConstraintSet.TOP, guidelineHori, ConstraintSet.BOTTOM)

        constraints.connect(labelId, ConstraintSet.END, labelDecoratorId, ConstraintSet.START)
        constraints.connect(labelId, ConstraintSet.TOP, labelDecoratorId, ConstraintSet.BOTTOM)
      }
      LabelDirection.BOTTOM_RIGHT -> {

        newX -= xOffset
        newY -= yOffset

        constraints.connect(labelDecoratorId, ConstraintSet.START, guidelineVert, ConstraintSet.END)
        constraints.connect(labelDecoratorId, ConstraintSet.TOP, guidelineHori, ConstraintSet.BOTTOM)

        constraints.connect(labelId, ConstraintSet.START, labelDecoratorId, ConstraintSet.END)
        constraints.connect(labelId, ConstraintSet.TOP, labelDecoratorId, ConstraintSet.BOTTOM)
      }
    }

    // Guideline percents are fractions of constraintLayout's size.
    constraints.setGuidelinePercent(guidelineVert, newX)
    constraints.setGuidelinePercent(guidelineHori, newY)

    // Example: anchor x 0.3 on a 1080 px screen gives 324. Left directions allow 324 minus the
    // margin, and right directions allow 756 minus the margin.
    if (labelModel.textAnchorX != null && direction != LabelDirection.NONE) {
      // Limit the text width to the space between the text anchor and the screen edge
      val targetPeripheral = Math.round((labelModel.textAnchorX ?: 0f) * (screenDimen?.x ?: 0f))

      val labelMargin = resources.getDimensionPixelSize(R.dimen.regular)
      when (direction) {
        LabelDirection.TOP_LEFT, LabelDirection.BOTTOM_LEFT -> {

          labelText.maxWidth = targetPeripheral - labelMargin
        }
        LabelDirection.TOP_RIGHT, LabelDirection.BOTTOM_RIGHT -> {

          labelText.maxWidth = Math.round((screenDimen?.x ?: 0f) - targetPeripheral) - labelMargin
        }
        // NONE is excluded by the check above.
        LabelDirection.NONE -> {}
      }
    }

    // Nothing above changes the layout until this single apply.
    constraints.applyTo(constraintLayout)
    labelView.requestLayout()
  }

  override fun detach() {
    // The listener reference is dropped so a detached label holds no outside object.
    interactionListener = null
    super.detach()
  }

  /**
   * Does nothing if the landmark is already collapsed.
   */
  fun collapseWidget() {
    closeLandmarkText()
  }

  /**
   * Expands when collapsed and collapses otherwise.
   */
  private fun pinAction() {
    if(!isLandmarkExpanded) {
      if (!isLandmarkExpanded) {
        isLandmarkExpanded = true
        labelPin.setImageDrawable(ContextCompat.getDrawable(labelView.context, if (isInteractive) R.drawable.ic_pin_info else R.drawable.ic_pin_info_blank))

        // Shows the label text
        labelText.visibility = View.VISIBLE
        // The width limit comes from the subclass, and the text can wrap to at most four lines
        // while expanded.
        labelText.maxWidth = getMaxAllowedTextWidth()
        labelText.maxLines = 4
        val transition = AutoTransition()
        transition.duration = animationDuration
        TransitionManager.beginDelayedTransition(labelView, transition)
        // The listener receives this label so it can tell the expanded widget from the others.
        interactionListener?.collapseAllWidgets(this)

        // Bring the label above the other elements
        constraintLayout.bringToFront()
        labelView.requestLayout()
      }
    }
    else{
      closeLandmarkText()
    }
  }

  /**
   * Does nothing when already collapsed, so repeated touches outside the label are harmless.
   */
  private fun closeLandmarkText(){
    if(isLandmarkExpanded) {
      isLandmarkExpanded = false
      labelPin.setImageDrawable(ContextCompat.getDrawable(labelView.context, R.drawable.ic_pin_info))
      // The text shrinks to the pin's width and a single line.
      labelText.maxWidth = labelPin.width
      labelText.maxLines = 1
      val transition = AutoTransition()
      transition.duration = animationDuration
      // The text is hidden only when the transition ends, so the shrink stays visible while it
      // runs.
      transition.addTransitionListener { labelText.visibility = View.INVISIBLE }
      TransitionManager.beginDelayedTransition(labelView, transition)

      labelView.requestLayout()
    }
  }

  /**
   * The local drawing rect is offset by the on-screen location so it can be compared with raw
   * screen coordinates. For example, a 100×40 view at (200, 300) contains (250, 320).
   */
  private fun inViewBounds(view: View, x: Int, y: Int): Boolean {
    val viewRect = Rect()
    val location = IntArray(2)
    view.getDrawingRect(viewRect)
    view.getLocationOnScreen(location)
    viewRect.offset(location[0], location[1])
    return viewRect.contains(x, y)
  }

  @DrawableRes
  abstract fun getBackgroundResourceId(direction: LabelDirection): Int

  /**
   * This colour fills and strokes the decorator's paint.
   */
  abstract fun getStrokeColor(): Int

  /**
   * This is the expanded landmark's text width limit.
   */
  abstract fun getMaxAllowedTextWidth(): Int

  /**
   * Removes the start, end, top and bottom connections of one view before it is reconnected.
   */
  private fun clearConstraints(id: Int, set: ConstraintSet) {
    set.clear(id, ConstraintSet.START)
    set.clear(id, ConstraintSet.END)
    set.clear(id, ConstraintSet.TOP)
    set.clear(id, ConstraintSet.BOTTOM)
  }

  companion object {
  }
}
