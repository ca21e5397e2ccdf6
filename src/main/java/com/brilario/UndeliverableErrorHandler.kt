package com.brilario

import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

/**
 * Error handler for RxJava.
 */
object UndeliverableErrorHandler : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A non-Throwable argument throws ClassCastException.
        val errorType: Throwable = p1 as Throwable

        // Any other throwable type is logged without rethrowing.
        if (errorType is UndeliverableException) {
            Timber.w(errorType.cause, "Undeliverable exception received, not sure what to do")
            // Merely log undeliverable exceptions
        } else if (errorType is NullPointerException || errorType is IllegalArgumentException || errorType is IllegalStateException) {
            // Forward these to the thread's uncaught exception handler
            Thread.currentThread()
                    .uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), errorType)
        } else {
            Timber.e(errorType, "Unhandled RxJava error received")
        }
    }
}
