/*
 * Error callback for cleanUp that logs the throwable at error level.
 */
package com.brilario.resume

import io.reactivex.functions.Consumer
import timber.log.Timber

object CleanUpErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "cleanUp error.")
    }
}
