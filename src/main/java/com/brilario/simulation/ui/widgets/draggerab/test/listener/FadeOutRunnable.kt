/*
 * Makes textView fully opaque, fades fadeView out over fadeDuration, then runs the
 * AnswerTextUpdater to swap in the next text and click handler.
 */
package com.brilario.simulation.ui.widgets.draggerab.test.listener

import android.widget.TextView

class FadeOutRunnable(
    private val textView: TextView?,
    private val fadeView: TextView?,
    private val fadeDuration: Int,
    private val hideViewAction: AnswerTextUpdater
) : Runnable {

    override fun run() {
        textView?.alpha = 1f
        fadeView?.animate()?.setStartDelay(0)?.setDuration(fadeDuration.toLong())?.alpha(0f)?.withEndAction(hideViewAction)?.start()
    }

}
