/*
 * Treats the received value as a Throwable and logs it as a failed hospital-selection send. It
 * then sets an error model, which stops the animation without replacing the list or re-enabling
 * selection.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import com.brilario.profile.hospitals.SelectHospitalModel;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class HospitalSelectionErrorConsumer implements Consumer {
    private final MiniOnboardingHospitalPresenter presenter;

    HospitalSelectionErrorConsumer(MiniOnboardingHospitalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        Timber.e((Throwable) value, "Error when sending hospital selection to server");
        presenter.setModel(new SelectHospitalModel(null, false, true));
    }
}
