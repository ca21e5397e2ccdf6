package com.brilario.simulation.ui.widgets.maintext.infolink

/**
 * Logs the asset lookup failure before the stream replaces it with an empty path.
 */
internal object ErrorLogger : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    timber.log.a.a_4.d(error)
  }
}
