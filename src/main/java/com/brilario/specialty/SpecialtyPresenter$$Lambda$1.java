package com.brilario.specialty;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.BiConsumer;

/**
 * Ignores both the value and the error, and leaves the indicator shown but inactive.
 */
final class SpecialtyPresenter$$Lambda$1 implements BiConsumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$1(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj, Object obj2) {
        this.arg$1.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }
}
