/*
 * A label widget that gives its parent Label a maximum text width, a stroke colour and a
 * background drawable picked by label direction, then binds its model with the given scale
 * factors.
 */
package com.brilario.simulation.ui.widgets.label

import android.graphics.Color
import androidx.core.content.ContextCompat
import android.view.ViewGroup

import com.brilario.domain.simulation.models.widgets.LabelModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.utils.coordinates.ScaleFactors

class BasicLabel
(
	rootView: ViewGroup,
	labelModel: LabelModel,
	scaleComponents: ScaleFactors,
	listener: IWidgetInteractionListener?
) : Label( rootView, labelModel, listener )
{
	private val maxAllowedTextWidth = resources.getDimensionPixelSize( R.dimen.label_text_max_width )
	// Green is used when context is null.
	private val strokeColor = context?.let{ ContextCompat.getColor( it, R.color.label_background ) } ?: Color.GREEN

	init
	{
		// Binding runs here, after the two fields above are set, so getters called while binding
		// see their values.
		bind( labelModel, scaleComponents )
	}

	override fun getMaxAllowedTextWidth() = maxAllowedTextWidth

	override fun getStrokeColor() = strokeColor

	override fun getBackgroundResourceId( direction: LabelDirection ): Int
	{
		// NONE gets the plain background; each corner direction has its own drawable.
		return when( direction )
		{
			LabelDirection.TOP_LEFT -> R.drawable.label_background_top_left
			LabelDirection.BOTTOM_LEFT -> R.drawable.label_background_bottom_left
			LabelDirection.BOTTOM_RIGHT -> R.drawable.label_background_bottom_right
			LabelDirection.TOP_RIGHT -> R.drawable.label_background_top_right
			LabelDirection.NONE -> R.drawable.label_background
		}
	}
}
