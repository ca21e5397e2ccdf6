package com.brilario.data.user.utils

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * Retry delay function that maps an error and its retry count (1, 2, 3) to a
 * flowable that either propagates the error or emits after an exponential
 * back off delay.
 */
class RetryDelayMapper(
    private val backoffBase: Int,
    private val api: ConnectivityChecker?,
    private val scheduler: SchedulerProvider
) : (Pair<Throwable, Int>) -> Flowable<Long> {
    override fun invoke(error: Pair<Throwable, Int>): Flowable<Long> {

        // errorCount starts at 1, so with base 2 the delays are 2 s, then 4 s.
        val (throwable, errorCount) = error

        // Being offline is checked first, so an offline device fails on the first error without
        // waiting. The third error always propagates.
        return when {
            // Case where we have a connectivity checker and the device is off line - bail
            api != null && !api.isOnline() ->
                Flowable.error(throwable)
            // Case where we exceeded the retry count - bail
            errorCount >= 3 ->
                Flowable.error(throwable)
            // Everything else retry
            else ->
                Flowable.timer(Math.pow(backoffBase.toDouble(), errorCount.toDouble()).toLong(),
                    TimeUnit.SECONDS, scheduler.computation()
                )
        }
    }
}
