package com.brilario.specialty;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

/**
 * Ignores its argument and leaves the loading indicator shown but inactive.
 */
final class SpecialtyPresenter$$Lambda$11 implements Consumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$11(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj) {
        this.arg$1.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }
}
