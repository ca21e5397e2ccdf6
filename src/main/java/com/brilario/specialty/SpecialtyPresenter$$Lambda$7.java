package com.brilario.specialty;

import com.brilario.ProcedureAppModel;
import com.brilario.core.OptionalKt;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

final class SpecialtyPresenter$$Lambda$7 implements Consumer {
    private final SpecialtyPresenter arg$1;
    private final ProcedureAppModel arg$2;

    SpecialtyPresenter$$Lambda$7(SpecialtyPresenter specialtyPresenter, ProcedureAppModel procedureAppModel) {
        this.arg$1 = specialtyPresenter;
        this.arg$2 = procedureAppModel;
    }

    // Offers to resume when saved progress exists, otherwise starts the simulation directly.
    public final void accept(Object obj) {
        SpecialtyPresenter specialtyPresenter = this.arg$1;
        ProcedureAppModel procedureAppModel = this.arg$2;
        OptionalKt optionalKt = (OptionalKt) obj;
        if (optionalKt.isPresent()) {
            // The cast holds only because isPresent() means the result is an OptionalKt.Value.
            ProcedureAppModel addResumeProcedureDataModel = procedureAppModel.addResumeProcedureDataModel((ResumeProcedureDataModel) ((OptionalKt.Value) optionalKt).getValue());
            specialtyPresenter.view.showResumeSuggestionDialog(specialtyPresenter.userRepository.getUserAccessToken(), addResumeProcedureDataModel);
            // doOnEvent has already set INACTIVE_SHOWN, so the state set here is the last one.
            // With the dialog it stays shown; for a fresh start it is hidden after a delay.
            specialtyPresenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
            return;
        }
        specialtyPresenter.view.startSimulation(specialtyPresenter.userRepository.getUserAccessToken(), procedureAppModel);
        specialtyPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED);
    }
}
