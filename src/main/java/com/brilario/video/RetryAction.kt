/*
 * A callable that forwards a retry to the activity's delegate, and does nothing when no delegate
 * is set.
 */
package com.brilario.video

class RetryAction(private val activity: VideoActivity) : () -> Unit {
    override fun invoke() {
        activity.delegate?.onRetry()
    }
}
