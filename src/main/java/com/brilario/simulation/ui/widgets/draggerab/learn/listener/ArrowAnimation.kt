/*
 * Repeating hint animation that slides the dragger's arrow and fades it out, reading distances
 * from the owning DragTouchListener on every frame.
 */
package com.brilario.simulation.ui.widgets.draggerab.learn.listener

import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.brilario.R
import com.brilario.core.extensions.runWhenReady

class ArrowAnimation(private val dragListener: DragTouchListener, private val arrowTravel: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val layout = dragListener.arrowView?.parent as ConstraintLayout
        ConstraintSet().apply {
            this.clone(layout)
            // Each frame sets the arrow's bottom margin to arrowTravel times time plus 20 pixels:
            // a travel of 200 at time 0.5 gives 120.
            val arrowTranslation = (arrowTravel * interpolatedTime).toInt()
            this.setMargin(R.id.sim_dragger_a_arrow, ConstraintSet.BOTTOM, arrowTranslation + 20)
            this.applyTo(layout)
        }
        layout.invalidate()
        // The arrow is hidden once the remaining distance is within two shortDistance plus
        // secondaryThreshold. Otherwise alpha is 1 minus time, because arrowTravel cancels out:
        // 0.75 at time 0.25.
        val activeArrowViewFadeThreshold = dragListener.distanceToEnd() - 2 * dragListener.shortDistance - dragListener.secondaryThreshold
        val activeArrowView = dragListener.arrowView
        if (activeArrowViewFadeThreshold <= 0f) {
            activeArrowView?.alpha = 0f
        } else if (activeArrowView != null) {
            activeArrowView.runWhenReady {
                activeArrowView.alpha = 1f - interpolatedTime * arrowTravel / arrowTravel
            }
        }
    }
}
