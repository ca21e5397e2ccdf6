package com.brilario.data.user.utils

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class RetryWithBackoff<T : Throwable, R>(
    private val backoffBase: Int,
    private val api: ConnectivityChecker?,
    private val scheduler: SchedulerProvider
) : Function<Flowable<T>, Publisher<Long>> {

    override fun apply(errors: Flowable<T>): Publisher<Long> {

        // Yields 1, 2 and 3. Zip stops after three errors, and the mapper fails the third, so at
        // most two retries happen.
        val count: Flowable<Int> = Flowable.range(1, 2 + 1)

        // Convert error emissions to tuples of error and their count
        return Flowable.zip<Throwable, Int, Pair<Throwable, Int>>(errors, count, ErrorCountPairer)
            // Apply temporal conditions to the pairs
            .flatMap(RetryDelayMapper(backoffBase, api, scheduler))
    }
}
