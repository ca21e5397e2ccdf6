/*
 * Error consumer that logs a phase-load failure as a Timber warning with its UUID.
 */
package com.brilario.simulation

import timber.log.Timber

internal class PhaseLoadErrorLogger(val phaseUuid: String) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.w(e, "error loading phase %s", phaseUuid)
    }
}
