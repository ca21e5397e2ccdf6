/*
 * Touch handler for a TapWidget that treats a finger lift as a correct answer. On press it reports
 * the widget as not visible to the callbacks. On release it clears widgets and then reports PASS
 * to the answer listener. Only down and up are consumed; every other action returns false and is
 * left unhandled.
 */
package com.brilario.simulation.ui.widgets.tap.tap.listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.tap.common.listener.AnswerListener
import com.brilario.simulation.ui.widgets.tap.tap.TapWidget

class TapTouchListener(
        private val touchHolder: TapWidget,
        private val listener: AnswerListener?,
        private val widget: WidgetCallbacks?
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_UP -> {
                widget?.onWidgetsCleared()
                listener?.onAnswer(PassFailState.PASS)
            }
            MotionEvent.ACTION_DOWN -> {
                widget?.onWidgetVisibilityChanged(touchHolder, false)
            }
            else -> {
                return false
            }
        }

        return true
    }
}
