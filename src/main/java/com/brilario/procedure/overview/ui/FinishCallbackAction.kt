/*
 * Function object that, when invoked, just calls the wrapped onFinish callback.
 */
package com.brilario.procedure.overview.ui

class FinishCallbackAction(private val onFinish: () -> Unit) : () -> Unit {
    override fun invoke() {
        onFinish()
    }
}
