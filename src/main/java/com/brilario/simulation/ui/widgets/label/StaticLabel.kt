/*
 * Non-interactive label variant that gives BaseLabel a white fill, or green when there is no
 * context, the shared maximum text width, and plain per-corner backgrounds. The constructor calls
 * init, which lays the label out once the container has layout.
 */
package com.brilario.simulation.ui.widgets.label

import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.utils.coordinates.ScreenConfig

class StaticLabel(
    container: ViewGroup, model: LabelModel, scaleFactors: ScreenConfig,
    callback: WidgetCallbacks?
) :
    BaseLabel(container, model, callback) {
    private val maxTextWidth = resources.getDimensionPixelSize(R.dimen.label_text_max_width)
    /**
     * Color.GREEN is used only when context is null.
     */
    private val fillColor = context?.run { getColorCompat(R.color.ts_white, this) } ?: Color.GREEN

    init {
        // Runs after maxTextWidth and fillColor are set, because they are declared above this
        // block.
        init(model, scaleFactors)
    }

    override fun getMaxTextWidth() = maxTextWidth

    @ColorInt
    override fun getFillColor() = fillColor

    @DrawableRes
    override fun getBackgroundDrawable(corner: Corner) =
        when (corner) {
            Corner.TOP_LEFT -> R.drawable.label_background_top_left
            Corner.BOTTOM_LEFT -> R.drawable.label_background_bottom_left
            Corner.BOTTOM_RIGHT -> R.drawable.label_background_bottom_right
            Corner.TOP_RIGHT -> R.drawable.label_background_top_right
            Corner.NONE -> R.drawable.label_background
        }
}
