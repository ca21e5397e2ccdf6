/*
 * Turns a tap model's sim-image position into screen coordinates and places the widget's view so
 * it is centered on that point. The model's position, the image dimensions, the offset and the
 * scaling factor are all taken from ScaleFactors and passed to CoordUtils. The shifted corner then
 * drives both positioning and touch setup on the widget, which calls this from its posted init
 * step.
 */
package com.brilario.simulation.ui.widgets.tap.tapandhold

import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors

object TapAndHoldBinder {
    fun bind(view: TapAndHold, model: TapWidgetModel, scaleFactors: ScaleFactors, radius: Float) {
        val scalingFactor = scaleFactors.scalingFactor
        val offset = scaleFactors.offset
        val centerPoint = getCenterPoint(
            scalingFactor,
            offset,
            model.positionX,
            model.positionY,
            scaleFactors.imageDimen
        )
        // Shift from the center to the top-left corner of the tap view
        val startPointOffset = centerPoint.offset(-radius, -radius)
        // View x and y set the top-left corner, so the shifted point is used; a center of (300,
        // 500) with radius 24 becomes (276, 476).
        view.setPosition(startPointOffset)
        view.setTouchListener(startPointOffset)
    }

    private fun getCenterPoint(
        scalingFactor: Float,
        offset: Coordinate,
        positionX: Float,
        positionY: Float,
        imageDimen: Coordinate
    ): Coordinate {
        return CoordUtils.simPointToScreenPoint(
            positionX,
            positionY,
            imageDimen,
            offset,
            scalingFactor
        )
    }
}
