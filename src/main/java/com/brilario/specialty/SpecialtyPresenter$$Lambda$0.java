package com.brilario.specialty;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

/**
 * Ignores its argument and puts the loading indicator into the active, shown state.
 */
final class SpecialtyPresenter$$Lambda$0 implements Consumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$0(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj) {
        this.arg$1.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
    }
}
