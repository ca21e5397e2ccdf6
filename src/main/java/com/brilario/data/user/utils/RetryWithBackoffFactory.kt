package com.brilario.data.user.utils

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider

/**
 * Retry strategy factory used to create a stateless strategy based on
 * retry count and an increasing back off for each try.
 */
class RetryWithBackoffFactory {
    /**
     * Base 2 gives waits of 2 s, then 4 s, before the two retries.
     */
    fun <T : Throwable, R> create(
        api: ConnectivityChecker?,
        schedulerProvider: SchedulerProvider
    ): RetryWithBackoff<T, R> = RetryWithBackoff(2, api, schedulerProvider)
}
