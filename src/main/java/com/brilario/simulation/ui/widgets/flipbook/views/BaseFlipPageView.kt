/*
 * Abstract FrameLayout base for flip book pages; @JvmOverloads also generates a constructor that
 * leaves defStyle at 0.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseFlipPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle:Int = 0
) : FrameLayout(context, attrs, defStyle)
