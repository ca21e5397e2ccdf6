/*
 * Logs a throwable at error level when fetching procedure headers and specialties fails.
 */
package com.brilario.data.library

import timber.log.Timber

object LogProcedureHeadersError : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        Timber.e(t, "Error getting procedure headers and specialties")
    }

}
