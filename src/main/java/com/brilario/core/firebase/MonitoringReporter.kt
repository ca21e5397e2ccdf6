package com.brilario.core.firebase

import timber.log.Timber

/**
 * Reports throwables that escaped their handlers to crash reporting, with a message saying where.
 */
class MonitoringReporter {
    fun report(throwable: Throwable, message: String) {
        EventLogger.crashlytics?.recordException(throwable)
        EventLogger.logMessage("$message: ${throwable.message}", false)
        Timber.e(throwable, message)
    }
}
