package com.brilario.library;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.BiConsumer;

public final class LibraryPresenter$$Lambda$3 implements BiConsumer {
    private final LibraryPresenter presenter;

    public LibraryPresenter$$Lambda$3(LibraryPresenter libraryPresenter) {
        this.presenter = libraryPresenter;
    }

    public void accept(Object obj, Object obj2) {
        // Called for both success and error, switching to the inactive shown state before the
        // result is handled.
        this.presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }
}
