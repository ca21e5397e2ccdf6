/*
 * Runs a countdown that pauses and resumes with the widget, on a FrameLayout created from the
 * given context. onResume stamps the timer's start time and posts a CallbackDispatcher for the
 * timer's owner, delayed by the remaining milliseconds. onPause subtracts the elapsed time and
 * cancels that post, so any number of pause/resume pairs keeps the total wait at the model's
 * duration. The listener starts as the WidgetManager and is cleared by detach.
 */
package com.brilario.simulation.ui.widgets.autocomplete

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.brilario.simulation.ui.stepvisuals.CallbackDispatcher
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCompletionListener
import com.brilario.simulation.ui.widgets.WidgetManager

class AutocompleteWidget(context: Context, widgetManager: WidgetManager) : Widget(FrameLayout(context), false) {
    var listener: WidgetCompletionListener? = widgetManager
    var timer: AutocompleteTimer? = null
    // Callbacks posted here are cancelled when the widget is dismissed or paused.
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * isPersistent returns this, regardless of the false passed to the base constructor.
     */
    private val alwaysPersistent = true

    override fun isPersistent(): Boolean {
        return alwaysPersistent
    }

    override fun detach() {
        listener = null
        view = null
    }

    /**
     * Only cancels pending posts; unlike the base class it neither removes the view nor calls
     * detach.
     */
    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() { // Reduce the remaining time by the time elapsed since the timer started
        val timer = this.timer
        if (timer != null) {
            val now = System.currentTimeMillis()
            val oldStartTime: Long = timer.startTime
            val interval = now - oldStartTime
            // Example: 5000 ms remaining, started at 10000, paused at 12000 gives an interval of
            // 2000 and 3000 remaining. The min keeps a negative interval from adding time and the
            // max keeps the result from dropping below 0. If startTime is still 0, the interval is
            // the whole epoch time, so the remaining time becomes 0.
            val remainingMillis: Long = Math.max(
                0L,
                Math.min(
                    timer.getRemainingMillis(),
                    timer.getRemainingMillis() - interval
                )
            )
            timer.setRemainingMillis(remainingMillis)
        }
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        val timer = this.timer
        if (timer != null) {
            timer.startTime = System.currentTimeMillis()
            val widget: AutocompleteWidget? = timer.owner
            if (widget != null) {
                // Posted on the owner's handler, so onPause or dismiss on that widget cancels it.
                widget.handler.postDelayed(CallbackDispatcher(widget, 1), timer.getRemainingMillis())
            }
        }
    }
}
