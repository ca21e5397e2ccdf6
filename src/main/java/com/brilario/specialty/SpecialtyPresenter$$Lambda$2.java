package com.brilario.specialty;

import com.brilario.core.exception.NoInternetConnectionException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Connectivity is checked once, when apply runs, not at subscribe time. A disconnect after that
 * point is not caught here.
 */
final class SpecialtyPresenter$$Lambda$2 implements SingleTransformer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$2(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    // Fails the upstream with NoInternetConnectionException when offline.
    public final SingleSource apply(Single single) {
        return this.arg$1.connectionHandler.isConnected() ? single : Single.error(new NoInternetConnectionException());
    }
}
