package com.brilario.specialty;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class SpecialtyPresenter$$Lambda$4 implements Consumer {
    private final SpecialtyPresenter arg$1;

    SpecialtyPresenter$$Lambda$4(SpecialtyPresenter specialtyPresenter) {
        this.arg$1 = specialtyPresenter;
    }

    /**
     * Logs every failure and shows a connection error, whatever the cause. The loading state is
     * left unchanged.
     */
    public final void accept(Object obj) {
        SpecialtyPresenter specialtyPresenter = this.arg$1;
        Timber.e((Throwable) obj, "error on procedurePlayClicked(): ", new Object[0]);
        specialtyPresenter.view.showConnectionError();
    }
}
