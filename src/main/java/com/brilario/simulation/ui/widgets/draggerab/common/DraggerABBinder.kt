/*
 * Turns the model's start and target simulation points into screen coordinates and pushes them
 * into a DraggerABContract.View. Each point is shifted up and left by radius to give a top-left
 * corner for a view 2×radius wide. The touch listener gets both corners and the radius. A's
 * starting rotation comes from the unshifted centres.
 */
package com.brilario.simulation.ui.widgets.draggerab.common

import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors

object DraggerABBinder {

    @JvmStatic
    fun bind(view: DraggerABContract.View, model: DraggerABModel, scaleFactors: ScaleFactors, radius: Float) {
        val scale = scaleFactors.scalingFactor
        val offset = scaleFactors.offset

        // Centre to top-left corner: a centre of (300, 200) with radius 24 gives (276, 176).
        val startPoint = getCenterPoint(scale, offset, model.xStartPosition, model.yStartPosition, scaleFactors.imageDimen)
                .offset(-radius, -radius)

        view.setDraggerAPosition(startPoint)

        val endPoint = getCenterPoint(scale, offset, model.xTargetPosition, model.yTargetPosition, scaleFactors.imageDimen)
                .offset(-radius, -radius)

        view.setDraggerBPosition(endPoint)

        view.setDraggerATouchListener(startPoint, endPoint, radius)

        // Centres are recomputed without the radius shift for the rotation angle.
        val centerEnd = getCenterPoint(scale, offset, model.xTargetPosition, model.yTargetPosition, scaleFactors.imageDimen)
        val centerStart = getCenterPoint(scale, offset, model.xStartPosition, model.yStartPosition, scaleFactors.imageDimen)
        view.setDraggerAStartRotation(CoordUtils.getReverseAngle(centerEnd, centerStart).toFloat())

    }

    private fun getCenterPoint(scalingFactor: Float, offset: Coordinate, x: Float, y: Float, imageDimen: Coordinate): Coordinate {
        return CoordUtils.simPointToScreenPoint(x, y, imageDimen, offset, scalingFactor)
    }
}
