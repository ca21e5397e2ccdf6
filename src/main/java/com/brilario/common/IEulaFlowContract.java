/*
 * View-side operations of the EULA flow, implemented by EulaFlow; each takes a
 * MiniOnboardingViewModel except discarding the profile dialog.
 */
package com.brilario.common;

import com.brilario.data.library.model.MiniOnboardingViewModel;

public interface IEulaFlowContract {

    interface View {

        void startMiniOnboardingActivity(MiniOnboardingViewModel miniOnboardingViewModel);

        void showCompleteProfileDialog(MiniOnboardingViewModel miniModel);

        void discardCompleteProfileDialog();

        void showEulaDialog(MiniOnboardingViewModel miniModel);
    }
}
