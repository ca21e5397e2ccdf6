package com.brilario.simulation.ui.widgets.pip.views

import android.graphics.drawable.Drawable
import com.brilario.core.extensions.show

class PiPImageSizeHandler(private val pipView: PiPView) : (Drawable?) -> Unit {
    /**
     * Match the width of the image border to the aspect ratio of the loaded drawable
     */
    override fun invoke(drawable: Drawable?) {
        pipView.pipImageViewBorder?.apply {
            // The border is shown even when drawable is null; in that case its width is left
            // unchanged.
            show()

            // Get the height of the image as it is arranged
            val h: Float = this.height.toFloat()

            // Given the height, get the ideal width of the image in the container
            drawable?.run {
                // Example: a 400x300 drawable in a 150 px tall border gives a viewWidth of 200.
                // PiPPlayerListener reuses this value.
                pipView.viewWidth = (intrinsicWidth / intrinsicHeight.toFloat()) * h
                // Set the ideal width on the view
                layoutParams?.width = pipView.viewWidth.toInt()

                // Lay out the view again
                this@apply.requestLayout()
            }
        }
    }
}
