/*
 * Ignores the value it receives and tells the presenter's current view to advance, so the
 * presenter's view must be set beforehand.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import io.reactivex.functions.Consumer;

final class NextStepConsumer implements Consumer {
    private final MiniOnboardingHospitalPresenter presenter;

    NextStepConsumer(MiniOnboardingHospitalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object ignored) {
        presenter.view.nextStep();
    }
}
