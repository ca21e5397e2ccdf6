/*
 * RxJava Action that, when run, tells the use case's asset provider to perform its cache clean-up
 * and then logs a debug line.
 */
package com.brilario.cleanup;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class CleanUpCacheAction implements Action {

    private final CleanUpCacheCompletableUseCase useCase;

    public CleanUpCacheAction(
            final CleanUpCacheCompletableUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public final void run() {
        useCase.assetProvider.performCacheCleanup();
        Timber.d("Cache clean up done");
    }
}
