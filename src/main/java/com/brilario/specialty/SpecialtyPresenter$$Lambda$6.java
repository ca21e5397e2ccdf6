package com.brilario.specialty;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.BiConsumer;

/**
 * Runs on the UI thread for both success and error, before the subscriber's consumer.
 */
final class SpecialtyPresenter$$Lambda$6 implements BiConsumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$6(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj, Object obj2) {
        this.arg$1.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }
}
