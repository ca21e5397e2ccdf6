/*
 * Shared ConstraintLayout base for PiP views; JvmOverloads adds a constructor whose defStyleAttr
 * defaults to 0.
 */
package com.brilario.simulation.ui.widgets.pip.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class PiPViewBase @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr)
