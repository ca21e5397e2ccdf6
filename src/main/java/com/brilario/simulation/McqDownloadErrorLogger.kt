package com.brilario.simulation

import timber.log.Timber

/**
 * Logs a failed question download; the retries and the None fallback come after it.
 */
internal object McqDownloadErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.w(e, "error downloading questions")
    }
}
