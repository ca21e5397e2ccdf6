/*
 * Completion callback for cleanUp that logs success at info level.
 */
package com.brilario.resume

import io.reactivex.functions.Action
import timber.log.Timber

object CleanUpCompleteLogger : Action {
    override fun run() {
        Timber.i("cleanUp complete with no errors.")
    }
}
