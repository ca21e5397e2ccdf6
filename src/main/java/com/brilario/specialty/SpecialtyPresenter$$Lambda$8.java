package com.brilario.specialty;

import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class SpecialtyPresenter$$Lambda$8 implements Consumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$8(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    public final void accept(Object obj) {
        SpecialtyPresenter specialtyPresenter = this.arg$1;
        // Hides the indicator immediately, overriding the INACTIVE_SHOWN that doOnEvent set just
        // before this consumer runs.
        specialtyPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
        Timber.e((Throwable) obj, "error on procedurePlayClicked(): ", new Object[0]);
        specialtyPresenter.view.showConnectionError();
    }
}
