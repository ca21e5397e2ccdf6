package com.brilario.library;

import com.brilario.core.exception.NoInternetConnectionException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class LibraryPresenter$$Lambda$4 implements SingleTransformer {
    private final LibraryPresenter presenter;

    public LibraryPresenter$$Lambda$4(LibraryPresenter libraryPresenter) {
        this.presenter = libraryPresenter;
    }

    public SingleSource apply(Single single) {
        // Connectivity is read once, when the transformer is applied. Offline, the upstream Single
        // is swapped for an error and never subscribed.
        return this.presenter.connectionHandler.isConnected() ? single : Single.error(new NoInternetConnectionException());
    }
}
