/*
 * Function object that writes a stream error to the Timber error log.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import timber.log.Timber

internal object ErrorLogger : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    Timber.e(error)
  }
}
