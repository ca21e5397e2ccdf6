package com.brilario.welcome.onboarding;

import com.brilario.IBasePresenter;
import com.brilario.data.api.responsehandling.ApiResponseCode;

import java.util.List;

/**
 * Contract between the onboarding screen and its presenter: the name step, then the tree of
 * choices, ending in the library.
 */
interface IOnboardingContract {

    interface View {
        void setViewModel(OnboardingViewModel onboardingViewModel);

        /** The flag is passed on to the library as whether to show the hive tab. */
        void startLibraryActivity(boolean isFirstLogin);

        void loading(boolean isLoading);

        void allDone(boolean allDone);

        void displayErrorToast(ApiResponseCode code);

        void confirmSelectedEnabled(boolean isEnabled);

        void confirmSelectedVisible(boolean isVisible);

        void startWelcomeActivity();

        /** The positions, within the shown choices, that are selected. */
        void updateSelection(boolean enableFurtherSelections, List<Integer> selections);

        void switchToNameView();

        void switchToSelectionsView();

        void setConfirmNameEnabled(boolean isEnabled);

        void hideKeyboard();

        boolean isNameSectionVisible();
    }

    interface Presenter extends IBasePresenter<Object> {
    }
}
