/*
 * Error consumer that prints each Throwable's stack trace to standard error; any other input type
 * fails the cast.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}
