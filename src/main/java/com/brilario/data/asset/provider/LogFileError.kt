/*
 * Logs a file download error at debug level; GetFileSingle passes it to doOnError.
 */
package com.brilario.data.asset.provider

import timber.log.Timber

internal object LogFileError : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Timber.d(e)
    }
}
