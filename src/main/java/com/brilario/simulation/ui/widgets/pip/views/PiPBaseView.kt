/*
 * Abstract FrameLayout base; @JvmOverloads generates its one-, two- and three-argument Java
 * constructors.
 */
package com.brilario.simulation.ui.widgets.pip.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class PiPBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)
