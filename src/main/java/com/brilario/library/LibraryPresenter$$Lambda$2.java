package com.brilario.library;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

public final class LibraryPresenter$$Lambda$2 implements Consumer {
    private final LibraryPresenter presenter;

    public LibraryPresenter$$Lambda$2(LibraryPresenter libraryPresenter) {
        this.presenter = libraryPresenter;
    }

    public void accept(Object obj) {
        // Shows the active loading state on subscribe. The presenter's view must still be bound.
        this.presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
    }
}
