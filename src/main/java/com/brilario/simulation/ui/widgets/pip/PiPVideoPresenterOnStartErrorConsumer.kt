/*
 * Error handler that casts its argument to Throwable and prints the stack trace.
 */
package com.brilario.simulation.ui.widgets.pip

import io.reactivex.functions.Consumer

object PiPVideoPresenterOnStartErrorConsumer: Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}
