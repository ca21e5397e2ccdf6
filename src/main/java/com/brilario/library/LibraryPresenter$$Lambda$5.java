package com.brilario.library;

import com.brilario.ProcedureAppModel;
import com.brilario.core.Optional;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LibraryPresenter$$Lambda$5 implements Consumer {
    private final LibraryPresenter presenter;
    private final ProcedureAppModel procedureAppModel;

    public LibraryPresenter$$Lambda$5(LibraryPresenter libraryPresenter, ProcedureAppModel procedureAppModel) {
        this.presenter = libraryPresenter;
        this.procedureAppModel = procedureAppModel;
    }

    public void accept(Object obj) {
        LibraryPresenter libraryPresenter = this.presenter;
        ProcedureAppModel procedureAppModel = this.procedureAppModel;
        Optional optional = (Optional) obj;
        MiniOnboardingViewModel miniOnboardingViewModel;
        // Missing profile fields are checked before EULA content, so the profile dialog wins when
        // both apply. The resume lookup only runs when neither applies.
        if (optional.isPresent()) {
            miniOnboardingViewModel = new MiniOnboardingViewModel(procedureAppModel.phaseUuids, procedureAppModel.uuid, procedureAppModel.name, procedureAppModel.iconUrl, procedureAppModel.deepLink, false, (ProcedureAuthRequirementsViewModel) optional.get(), procedureAppModel.isPhaseLearnOrDeeplink);
            if (miniOnboardingViewModel.authRequirements.hasMissingFields()) {
                libraryPresenter.eulaFlow.showCompleteProfileDialog(miniOnboardingViewModel);
            } else if (miniOnboardingViewModel.authRequirements.hasEulaContent()) {
                libraryPresenter.eulaFlow.showEulaDialog(miniOnboardingViewModel);
            } else {
                libraryPresenter.getResumeData(miniOnboardingViewModel.toProcedureAppModel());
            }
        } else {
            // An empty result is logged as unexpected. The simulation then starts directly with
            // the presenter's token, skipping the profile, EULA and resume steps.
            Timber.e(new StringBuilder("requestProcedureAuthRequirements() ").append("procedureAuthRequirementsOptional is not supposed to be empty!").toString());
            libraryPresenter.view.startSimulation(libraryPresenter.userToken, procedureAppModel);
            libraryPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED);
        }
    }
}
