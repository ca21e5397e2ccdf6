package com.brilario.simulation

import timber.log.Timber

/**
 * Logs whatever an Rx callback hands it: a throwable with its stack trace, any other value as text.
 */
object DefaultFunctionLogger : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value is Throwable) {
            Timber.e(value)
        } else {
            Timber.d("%s", value)
        }
    }
}
