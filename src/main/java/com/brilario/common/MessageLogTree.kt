package com.brilario.common

/**
 * A log tree that ignores messages passed to [log].
 */
class MessageLogTree : timber.log.Timber.Tree() {
    /**
     * Messages sent to log are discarded.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // No-op
    }
}
