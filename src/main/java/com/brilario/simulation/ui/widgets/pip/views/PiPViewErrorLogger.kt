/*
 * Logs a throwable through Timber; bind's image subscription reports its errors here.
 */
package com.brilario.simulation.ui.widgets.pip.views

internal object PiPViewErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        timber.log.Timber.e(e)
    }
}
