/*
 * Generic error callback that logs any throwable at error level, with no message.
 */
package com.brilario.resume

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
