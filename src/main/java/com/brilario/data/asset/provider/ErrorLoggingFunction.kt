/*
 * Logs any throwable at debug level through Timber.
 */
package com.brilario.data.asset.provider

import timber.log.Timber

object ErrorLoggingFunction : Function1<Throwable, Unit> {
    override fun invoke(invoke: Throwable) {
        Timber.d(invoke)
    }
}
