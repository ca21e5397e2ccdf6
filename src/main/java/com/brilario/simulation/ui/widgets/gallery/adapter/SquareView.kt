package com.brilario.simulation.ui.widgets.gallery.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root view of every gallery cell; each item holder takes one in its constructor.
 */
class SquareView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {

    // Height follows the width so the view stays square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED width spec leaves the height unconstrained too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
