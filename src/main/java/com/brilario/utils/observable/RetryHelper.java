/*
 * Builds a retryWhen handler for Flowables. It retries failed work after exponentially growing
 * delays, and gives up at once when offline or after the attempt limit.
 */
package com.brilario.utils.observable;

import androidx.core.util.Pair;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public final class RetryHelper {

    public static Function<? super Flowable<Throwable>, ? extends Publisher<?>> createDefaultRetryStrategy(ConnectionManager connectionManager,
                                                                                                          ISchedulerProvider schedulerProvider) {
        final int maxAttempt = 3;
        final int backoffBase = 2;

        // Zipping with range(1, 3) pairs each error with its attempt number 1 to 3.
        return attempts -> attempts.zipWith(Flowable.range(1, maxAttempt), (Throwable throwable, Integer i) -> new Pair<>(throwable, i))
                .flatMap((Function<Pair<Throwable, Integer>, Flowable<Long>>) retry -> {
                    // A null manager skips the connectivity check. When offline, the current error
                    // is rethrown, which ends the retries.
                    if (connectionManager != null && !connectionManager.isConnected()) {
                        return Flowable.error(retry.first);
                    }

                    // Trace: error 1 waits 2^1 = 2 s, error 2 waits 4 s, and error 3 reaches the
                    // limit and is rethrown, so the source runs at most three times.
                    if (retry.second >= maxAttempt) {
                        return Flowable.error(retry.first);
                    }

                    // The timer's single tick triggers resubscription, and it runs on the
                    // provider's computation scheduler.
                    return Flowable.timer((long) Math.pow(backoffBase, retry.second), TimeUnit.SECONDS, schedulerProvider.computation());
                });
    }
}
