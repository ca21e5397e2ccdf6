/*
 * Defines how the library screen's view and presenter talk. View answers two queries about its
 * layout and readiness and takes commands for loading states, showing specialties and procedures,
 * navigation, and starting or restarting simulations. It also takes callbacks for the EULA,
 * profile-completion and resume dialogs. Presenter adds nothing beyond IBasePresenter.
 */
package com.brilario.library;

import com.brilario.IBasePresenter;
import com.brilario.ProcedureAppModel;
import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.utils.AnimationState;

public interface ILibraryContract {

    interface View {
        /**
         * The only two methods that return a value; all other View methods are void commands or
         * callbacks.
         */
        boolean isReady();
        boolean isTwoPane();

        void setInitialLoadingState();
        void setLoadingState(AnimationState state);
        void showProcedures(String specialtyId);
        void updateSpecialties();
        void displayErrorToast(ApiResponseCode responseCode);
        void startActivityForSpecialty(String specialtyId);
        void startActivityForProcedureOverview(String procedureId);
        void updateProcedures();
        void goToTsPlayerApp(String procedureId);
        void promptTsPlayerTransition(ProcedureViewModel procedureViewModel);
        /**
         * Starting a simulation needs both a playlist code and the procedure's app model.
         */
        void startSimulation(final String playlistCode, ProcedureAppModel procedureAppModel);
        void restartApplication();
        /**
         * The resume dialog, and the resume and restart choices that follow it, all carry the same
         * procedure id and model, so the chosen action knows which procedure to act on.
         */
        void showResumeSuggestionDialog(String procedureId, ProcedureAppModel procedure);
        void resumeSimulationClicked(String procedureId, ProcedureAppModel procedure);
        void restartSimulationClicked(String procedureId, ProcedureAppModel procedure);

        void showDeepLink();

        /**
         * The dialog callbacks below come in loaded and discarded pairs for the EULA,
         * complete-profile and resume dialogs. The accept, complete-profile and
         * onboarding-complete callbacks also carry the MiniOnboardingViewModel.
         */
        void onEulaDialogLoaded();

        void onEulaDialogAcceptClicked(MiniOnboardingViewModel miniOnboardingViewModel);

        void onEulaDialogDiscarded();

        void onCompleteProfileLoaded();

        void onCompleteProfileDiscarded();

        void onCompleteProfileClicked(MiniOnboardingViewModel miniOnboardingViewModel);

        void onMiniOnboardingComplete(MiniOnboardingViewModel miniOnboardingViewModel);

        void onResumeDialogLoaded();

        void onResumeDialogDiscarded();
    }

    /**
     * Declares no methods of its own; its full behaviour comes from IBasePresenter.
     */
    interface Presenter extends IBasePresenter {

    }

}
