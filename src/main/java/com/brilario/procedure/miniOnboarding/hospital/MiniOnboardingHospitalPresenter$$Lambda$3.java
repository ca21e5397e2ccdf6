/*
 * Ignores the value it receives and hands the presenter a loading model with no hospitals, which
 * disables item selection and starts the animation.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import com.brilario.profile.hospitals.SelectHospitalModel;

import io.reactivex.functions.Consumer;

final class HospitalLoadingConsumer implements Consumer {
    private final MiniOnboardingHospitalPresenter presenter;

    HospitalLoadingConsumer(MiniOnboardingHospitalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object ignored) {
        presenter.setModel(new SelectHospitalModel(null, true, false));
    }
}
