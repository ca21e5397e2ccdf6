/*
 * Measures the label text's drawn rectangle in window coordinates. If that rectangle passes the
 * left edge, or passes label.scale.x on the right, it rewrites the horizontal bias of R.id.label
 * in label.layout as 0.5 plus a fraction of the text width, then requests a layout.
 */
package com.brilario.simulation.ui.widgets.label

import android.graphics.Rect
import com.brilario.R
import kotlin.math.abs

/**
 * Shifts a label's horizontal bias so that the label stays on screen.
 */
internal class LabelRepositioner(private val label: BaseLabel) : () -> Unit {

    override fun invoke() {
        val oldDrawnRect = Rect()
        val labelCoordinate = IntArray(2)

        label.labelText.getDrawingRect(oldDrawnRect)
        label.labelText.getLocationInWindow(labelCoordinate)
        // getDrawingRect is view-local, so it is shifted by the window position before being
        // compared with window edges.
        oldDrawnRect.offset(labelCoordinate[0], labelCoordinate[1])

        val container = label.container
        val bias = container.resources.getDimensionPixelSize(R.dimen.big_spacing).toFloat()
        var percent = 0f

        if (oldDrawnRect.left < 0) {
            // E.g. left -30, big_spacing 16 and width 200 give -(30+16)/200 = -0.23, so the bias
            // becomes 0.27.
            percent = -(abs(oldDrawnRect.left) + bias.toInt()).toFloat() / oldDrawnRect.width()
        }

        // A null scale makes the right limit 0, and when both sides overflow this result replaces
        // the left one. E.g. right 1100, limit 1080 and spacing 16 give 36/200 = 0.18, so the bias
        // becomes 0.68.
        if (oldDrawnRect.right > (label.scale?.x?.toInt() ?: 0)) {
            val px = (oldDrawnRect.right - (label.scale?.x?.toInt() ?: 0) + bias).toInt()
            percent = px.toFloat() / oldDrawnRect.width()
        }

        if (percent != 0f) {
            val set = androidx.constraintlayout.widget.ConstraintSet().apply { clone(label.layout) }
            set.setHorizontalBias(R.id.label, 0.5f + percent)
            set.applyTo(label.layout)
            container.requestLayout()
        }
    }

}
