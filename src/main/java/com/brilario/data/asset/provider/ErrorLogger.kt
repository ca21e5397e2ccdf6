/*
 * Logs a throwable at debug level. HtmlDependencyFetcher passes it to doOnError.
 */
package com.brilario.data.asset.provider

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Timber.d(e)
  }
}
