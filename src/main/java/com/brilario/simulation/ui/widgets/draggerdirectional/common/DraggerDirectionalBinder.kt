/*
 * Applies a DraggerDirectionalModel to a widget that has already been laid out. It copies the
 * target distance, tolerance and angle onto the widget, rotates the dragger about its centre to
 * the target angle, and places it using the start coordinate. It then installs the touch listener
 * that judges drags. The widget runs it after its container's first layout, so view sizes are
 * already known.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.common

import android.view.View

import com.brilario.domain.simulation.models.widgets.DraggerDirectionalModel
import com.brilario.R
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.DraggerDirectional
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.listener.DraggerDirectionalTouchListener
import com.brilario.simulation.utils.coordinates.Coordinate

object DraggerDirectionalBinder {
    @JvmStatic
    fun bind(view: DraggerDirectional, model: DraggerDirectionalModel) {
        val coordinate = Coordinate(model.xStartPosition, model.yStartPosition)
        view.arrowDistance = model.distance
        view.toleranceAngle = model.tolerance
        view.arrowAngle = model.targetAngle

        // Configure dragger
        val arrowAngle = view.arrowAngle
        view.draggerRotateView?.let {
            // The pivot is the centre of the view, so this needs the measured size; before layout,
            // both width and height would be 0.
            val centreX = it.getWidth() / 2f
            val centreY = it.getHeight() / 2f
            it.setPivotX(centreX)
            it.setPivotY(centreY)
            it.setRotation(arrowAngle)
        }

        DraggerDirectional.setDraggerConstraintLayout(coordinate, view.scaleFactors, view.draggerConstraintLayout, view.view)

        val touchView = view.draggerView?.findViewById<View>(R.id.sim_dragger_directional_arrow)
        val touchViewDistanceIcon = view.draggerView?.findViewById<View>(R.id.sim_dragger_directional_circle)

        view.draggerView?.setOnTouchListener(DraggerDirectionalTouchListener(touchView, touchViewDistanceIcon, view, view.arrowAngle, view.toleranceAngle, view.arrowDistance, view, view.interactionListener))
    }
}
