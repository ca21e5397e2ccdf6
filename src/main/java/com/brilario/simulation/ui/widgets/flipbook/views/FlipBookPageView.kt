/*
 * Abstract FrameLayout base for flip-book pages; @JvmOverloads generates the standard one-, two-
 * and three-argument view constructors.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class FlipBookPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
    : FrameLayout(context, attrs, defStyleAttr)
