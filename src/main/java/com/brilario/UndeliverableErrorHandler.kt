package com.brilario

import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

/**
 * Error handler for RxJava.
 */
object UndeliverableErrorHandler : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // A non-Throwable argument throws ClassCastException.
        val throwable: Throwable = error as Throwable

        // Any other throwable type is logged without rethrowing.
        if (throwable is UndeliverableException) {
            Timber.w(throwable.cause, "Undeliverable exception received, not sure what to do")
            // Merely log undeliverable exceptions
        } else if (throwable is NullPointerException || throwable is IllegalArgumentException || throwable is IllegalStateException) {
            // Forward these to the thread's uncaught exception handler
            Thread.currentThread()
                    .uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), throwable)
        } else {
            Timber.e(throwable, "Unhandled RxJava error received")
        }
    }
}
