package com.brilario.common

/**
 * A log tree that ignores messages passed to [i].
 */
class MessageLogTree : timber.log.a.b() {
    /**
     * Messages sent to i are discarded.
     */
    override fun i(message: String) {
        // No-op
    }
}
