package com.brilario.specialty;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

/**
 * Subscribe hook for getResumeData. It marks the indicator active before the use case runs.
 */
final class SpecialtyPresenter$$Lambda$5 implements Consumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$5(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj) {
        this.arg$1.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
    }
}
