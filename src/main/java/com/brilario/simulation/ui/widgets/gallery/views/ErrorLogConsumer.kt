/*
 * An RxJava consumer that casts its input to Throwable and prints the stack trace.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Any>
{
    override fun accept(t: Any)
    {
        (t as Throwable).printStackTrace()
    }
}
