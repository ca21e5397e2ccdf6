package com.brilario.specialty;

import com.brilario.core.exception.NoInternetConnectionException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

/**
 * Connectivity is checked once, when apply runs, not when the Completable is subscribed. A later
 * disconnect is not caught here.
 */
final class SpecialtyPresenter$$Lambda$9 implements CompletableTransformer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$9(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    // Fails the upstream with NoInternetConnectionException when offline.
    public final CompletableSource apply(Completable completable) {
        return this.arg$1.connectionHandler.isConnected() ? completable : Completable.error(new NoInternetConnectionException());
    }
}
