package com.brilario.specialty;

import com.brilario.data.library.model.MiniOnboardingViewModel;

import io.reactivex.functions.Action;

/**
 * Converts the captured onboarding model and looks up its resume data. This is the same path a
 * procedure takes when it has no extra requirements.
 */
final class SpecialtyPresenter$$Lambda$12 implements Action {
    private final SpecialtyPresenter arg$1;
    private final MiniOnboardingViewModel arg$2;

    SpecialtyPresenter$$Lambda$12(SpecialtyPresenter specialtyPresenter, MiniOnboardingViewModel miniOnboardingViewModel) {
        this.arg$1 = specialtyPresenter;
        this.arg$2 = miniOnboardingViewModel;
    }

    public final void run() {
        this.arg$1.getResumeData(this.arg$2.toProcedureAppModel());
    }
}
