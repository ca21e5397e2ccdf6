package com.brilario.specialty;

import com.brilario.core.Optional;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;

import io.reactivex.functions.Consumer;

final class SpecialtyPresenter$$Lambda$3 implements Consumer {
    private final SpecialtyPresenter arg$1;
    private final ProcedureViewModel arg$2;

    SpecialtyPresenter$$Lambda$3(SpecialtyPresenter specialtyPresenter, ProcedureViewModel procedureViewModel) {
        this.arg$1 = specialtyPresenter;
        this.arg$2 = procedureViewModel;
    }

    /**
     * An empty Optional means there are no auth requirements, so the procedure goes straight to
     * the resume-data lookup.
     */
    public final void accept(Object obj) {
        SpecialtyPresenter specialtyPresenter = this.arg$1;
        ProcedureViewModel procedureViewModel = this.arg$2;
        Optional optional = (Optional) obj;
        if (optional.isPresent()) {
            // The model is built from the row's own fields plus the requirements just received,
            // with both flags set to false.
            MiniOnboardingViewModel miniOnboardingViewModel = new MiniOnboardingViewModel(procedureViewModel.getPhaseUuids(), procedureViewModel.getUuid(), procedureViewModel.getName(), procedureViewModel.getIconUrl(), procedureViewModel.getDeepLink(), false, (ProcedureAuthRequirementsViewModel) optional.get(), false);
            ProcedureAuthRequirementsViewModel procedureAuthRequirementsViewModel = miniOnboardingViewModel.getAuthRequirements();
            // Missing profile fields are checked before EULA content. Both dialog branches return
            // without fetching resume data here.
            if (procedureAuthRequirementsViewModel.hasMissingFields()) {
                specialtyPresenter.eulaFlow.showCompleteProfileDialog(miniOnboardingViewModel);
                return;
            } else if (procedureAuthRequirementsViewModel.hasEulaContent()) {
                specialtyPresenter.eulaFlow.showEulaDialog(miniOnboardingViewModel);
                return;
            } else {
                specialtyPresenter.getResumeData(miniOnboardingViewModel.toProcedureAppModel());
                return;
            }
        }
        specialtyPresenter.getResumeData(ProcedureViewModel.convert(procedureViewModel));
    }
}
