package com.brilario.simulation

/**
 * Error handler that only prints the stack trace to standard error.
 */
object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
