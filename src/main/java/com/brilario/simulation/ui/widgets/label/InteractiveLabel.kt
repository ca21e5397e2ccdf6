/*
 * Callout label with interactive colours and backgrounds whose text itself can be clicked. After
 * the base layout it adds a click listener that forwards the information cards, a trailing arrow
 * drawable, and zero end padding. The constructor lays the label out at once through
 * BaseLabel.init, and detach removes the click listener and view references.
 */
package com.brilario.simulation.ui.widgets.label

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.utils.coordinates.ScreenConfig

class InteractiveLabel(
    container: ViewGroup, model: LabelModel, scaleFactors: ScreenConfig,
    callback: WidgetCallbacks?
) : BaseLabel(container, model, callback) {
    private val maxTextWidth = resources.getDimensionPixelSize(R.dimen.label_text_max_width)
    /**
     * Falls back to Color.GREEN when no context is available.
     */
    private val fillColor = context?.run { getColorCompat(R.color.interactive_label, this) } ?: Color.GREEN
    /**
     * Points to the same TextView as labelText once updateLabel has run, and is null before that
     * and after detach.
     */
    private var labelView : TextView? = null

    init {
        // Property initializers above run first, so maxTextWidth and fillColor are ready when the
        // deferred updateLabel asks for them.
        init(model, scaleFactors)
    }

    override fun getMaxTextWidth() = maxTextWidth

    @ColorInt
    override fun getFillColor() = fillColor

    @DrawableRes
    override fun getBackgroundDrawable(corner: Corner) =
        when (corner) {
            Corner.TOP_LEFT -> R.drawable.interactive_label_background_top_left_on_click
            Corner.BOTTOM_LEFT -> R.drawable.interactive_label_background_bottom_left_on_click
            Corner.BOTTOM_RIGHT -> R.drawable.interactive_label_background_bottom_right_on_click
            Corner.TOP_RIGHT -> R.drawable.interactive_label_background_top_right_on_click
            Corner.NONE -> R.drawable.interactive_label_background_on_click
        }

    override fun updateLabel(
        constraintLayout: ConstraintLayout,
        corner: Corner,
        scaleFactors: ScreenConfig,
        text: String,
        informationCards: List<WidgetInformationModel>
    ) {
        super.updateLabel(
            constraintLayout,
            corner,
            scaleFactors,
            text,
            informationCards
        )

        labelView = labelText.also {
            it.setOnClickListener {
                // Forwards the cards passed to updateLabel, which init takes from the model.
                listener?.onInformationPinClicked(informationCards)
            }
        }

        // Padding is read before the compound drawable is set, and then reapplied with only the
        // end padding set to 0.
        val paddingStart = labelView?.paddingLeft ?: 0
        val paddingTop = labelView?.paddingTop ?: 0
        val paddingBottom = labelView?.paddingBottom ?: 0

        labelView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_label_arrow, 0)
        labelView?.setPadding(paddingStart, paddingTop, 0, paddingBottom)
    }

    /**
     * Removes the click listener and drops both the labelView and view references.
     */
    override fun detach() {
        labelView?.let {
            it.setOnClickListener(null)
        }
        labelView = null
        view = null
    }
}
