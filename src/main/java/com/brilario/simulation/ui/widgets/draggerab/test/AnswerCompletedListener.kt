/*
 * Callback pair through which a dragger test widget reports a passed or failed answer.
 */
package com.brilario.simulation.ui.widgets.draggerab.test

interface AnswerCompletedListener {
    fun onPass()
    fun onFail()
}
