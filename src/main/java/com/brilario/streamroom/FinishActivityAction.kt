/*
 * Wraps a StreamActivity as a no-argument callback that finishes it.
 */
package com.brilario.streamroom

class FinishActivityAction(private val activity: StreamActivity) : Function0<Unit> {

    override operator fun invoke() {
        activity.finish()
    }

}
