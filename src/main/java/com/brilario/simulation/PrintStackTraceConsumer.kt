/*
 * Singleton error consumer that prints each throwable's stack trace to standard error.
 */
package com.brilario.simulation

internal object PrintStackTraceConsumer : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
