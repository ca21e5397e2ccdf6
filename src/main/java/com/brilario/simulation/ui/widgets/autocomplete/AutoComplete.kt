/*
 * A widget that reports itself complete once a countdown ends, by posting a delayed callback on
 * the main thread to the completion listener. The remaining time lives in the presenter. onResume
 * stamps the start time and asks the view to post the callback. onPause cancels it and keeps only
 * the time still left.
 */
package com.brilario.simulation.ui.widgets.autocomplete

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.brilario.domain.simulation.models.widgets.AutoCompleteModel
import com.brilario.simulation.ui.widgets.IWidgetCompletionListener
import com.brilario.simulation.ui.widgets.Widget
import kotlin.math.max
import kotlin.math.min

class AutoComplete(context : Context, private var completionListener: IWidgetCompletionListener?) :  Widget(FrameLayout(context), false) {

    private val handler = Handler(Looper.getMainLooper())
    var presenter : AutoCompletePresenter? = null
    val isCompletable = true

    companion object {
        /**
         * Shared by every instance; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var model : AutoCompleteModel
    }

    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        val now = System.currentTimeMillis()
        presenter?.let{
            // Example: duration 5000, resumed at 1000, paused at 3000 gives timeLeft 3000, so
            // duration becomes 3000. The min stops it growing, and the max clamps an overrun to 0.
            val timeLeft =  it.duration - (now.minus(it.startTimeStamp))
            it.duration = max(0, min(it.duration, timeLeft))
        }
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        presenter?.let{
            it.startTimeStamp = System.currentTimeMillis()
            it.view?.startAutoComplete(it.duration)
        }
    }

    override fun detach() {
        // Nulled so a completion callback still queued after detach does nothing.
        completionListener = null
        super.detach()
    }

    fun startAutoComplete(duration: Long) {
        // The listener is read when the delay fires, so after detach nothing is reported.
        handler.postDelayed({
            completionListener?.onWidgetCompleted(this, null)
        }, duration)
    }
}
