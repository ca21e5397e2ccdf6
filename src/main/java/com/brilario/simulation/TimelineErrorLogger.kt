package com.brilario.simulation

import timber.log.Timber

/**
 * Logs errors raised while loading the next phase for the transition dialog.
 */
object TimelineErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs; after a failed lookup no transition dialog is shown.
     */
    override fun invoke(e: Throwable) {
        Timber.d(e)
    }
}
