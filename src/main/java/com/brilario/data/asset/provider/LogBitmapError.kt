/*
 * Logs a bitmap download or decode error at debug level; GetBitmapSingle passes it to doOnError.
 */
package com.brilario.data.asset.provider

import timber.log.Timber

internal object LogBitmapError : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Timber.d(throwable)
    }
}
