/*
 * Logs a throwable at debug level through Timber, and is used by ModelFileLoader.
 */
package com.brilario.procedure.overview.cards

object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        timber.log.Timber.d(e)
    }
}
