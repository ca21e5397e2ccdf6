package com.brilario.specialty;

import io.reactivex.functions.Consumer;

/**
 * Ignores the throwable and only reports a connection error to the view.
 */
final class SpecialtyPresenter$$Lambda$13 implements Consumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$13(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj) {
        this.arg$1.view.showConnectionError();
    }
}
